/*
 * A fixed shoe of DECKS full decks, 2 x 4 x 13 = 104 cards, built once. Dealing marks a card as
 * taken instead of removing it, and shuffle only clears the marks. getRandomCard retries random
 * slots until it hits an untaken one, and BlackJack reshuffles when fewer than half remain.
 */
package blackjack;

public class BJ_CardStack {
  final static int DECKS = 2;
  final static int COLORS = 4;
  final static int CARDS_PER_COLOR = BJ_Card.faces.length;
  final static int NUMBER_OF_CARDS = DECKS * COLORS * CARDS_PER_COLOR;

  BJ_Card [] card = new BJ_Card[NUMBER_OF_CARDS];
  boolean [] taken = new boolean[NUMBER_OF_CARDS];
  int cards_left;

  public BJ_CardStack() {
    int deck,color,colcard;
    for (deck=0; deck<DECKS; deck++) {
      for (color=0; color<COLORS; color++) {
        // Alle Karten einer Farbe
          for (colcard=0; colcard<CARDS_PER_COLOR; colcard++) {
          // Eine Karte einer Farbe
            card[deck*CARDS_PER_COLOR*COLORS + color*CARDS_PER_COLOR + colcard] = new BJ_Card(BJ_Card.faces[colcard], color);
            // Slot is deck*52 + color*13 + colcard; for example deck 1, color 2, card 0 lands at
            // 52+26+0 = 78.
            taken[deck*CARDS_PER_COLOR*COLORS + color*CARDS_PER_COLOR + colcard] = false;
          }
      }
    }

    cards_left=NUMBER_OF_CARDS;
  }



  public void shuffle() {
    int i;
    for (i=0; i<NUMBER_OF_CARDS; i++) {
      taken[i]=false;
    }
    cards_left=NUMBER_OF_CARDS;
  }


  public BJ_Card getRandomCard() {
    int i = Math.abs( BlackJack.rand.nextInt()) % NUMBER_OF_CARDS; //Zufallszahl
    // This can only occur when no card was shuffled!!
    if (cards_left<1) System.out.println("No more cards left!");
    while (taken[i]) {
      i = Math.abs( BlackJack.rand.nextInt()) % NUMBER_OF_CARDS; //Zufallszahl
    }
    taken[i]=true;
    cards_left--;
    // show is needed because an earlier deal2(false) may have hidden this same card object.
    card[i].show();
    return card[i];
  }

}
