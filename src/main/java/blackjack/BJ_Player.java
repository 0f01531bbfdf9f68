/*
 * One hand plus a money balance, used for both dealer and player. Cards come from the shared
 * BlackJack.cardstack. The balance starts at 100 and moves by 10 for each win or loss.
 */
package blackjack;

public class BJ_Player {
  private static final int MAX_CARDS=10;
  BJ_Card[] card = new BJ_Card[MAX_CARDS];
  int NumberOfCards;
  int money;

  public BJ_Player() {
    NumberOfCards=0;
    money=100;
  }


  public void deal2(boolean anzeigen) {
    NumberOfCards=0;
    this.hit();
    this.hit();
    if (!anzeigen) {
      // Hides the second card, so the dealer's hole card shows as a back until DEALER_MOVE.
      card[NumberOfCards-1].hide();
    }
  }

  public void hit() {
    card[NumberOfCards] = BlackJack.cardstack.getRandomCard();
    NumberOfCards++;
  }

  public int getPoints() {
    int sum=0;
    int i;
    int aces=0;

    for (i=0; i<NumberOfCards; i++) {
      sum+=card[i].getValue();
      if (card[i].face=='A') aces++;
    }

    // count aces as 1 instead of 11 while over 21
    while ((sum>21) && (aces>0)) {
      sum-=10;
      aces--;
    }

    return sum;
  }

  public void busted() {
    money-=10;
  }

  public void won() {
    money+=10;
  }

  public void lost() {
    busted();
  }

}
