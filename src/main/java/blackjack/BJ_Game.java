/*
 * Draws the table from shared BlackJack state and turns key presses into state changes that the
 * loop in BlackJack.startApp carries out; this canvas never deals or scores. The Help and Language
 * commands store the current state in the target screen before switching, so that screen can
 * return to it. Every repaint reads the hands, points and money afresh.
 */
package blackjack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main table screen: the dealer's hand is in the top half and the player's in the bottom; GAME_A
 * hits and GAME_B stands.
 */
public class BJ_Game extends Canvas implements CommandListener {
  BlackJack bj;
  public final static int SPACING=2;

  public BJ_Game(BlackJack bj) {
    this.bj=bj;
    addCommand(BlackJack.text.Help_Cmd);
    addCommand(BlackJack.text.Language_Cmd);
    addCommand(BlackJack.text.Exit_Cmd);
    setCommandListener(this);
  }

  protected void keyPressed(int key) {
    // Keys do nothing outside PLAYER_MOVE, so presses while the dealer draws cannot change the
    // state.
    if (BlackJack.STATE==BlackJack.PLAYER_MOVE) {
      switch( getGameAction(key) ) {
      case Canvas.GAME_A:
        BlackJack.STATE=BlackJack.PLAYER_HITS;
        break;
      case Canvas.GAME_B:
        BlackJack.STATE=BlackJack.DEALER_MOVE;
        break;
      }
    }


  }

  /**
   * Setting STATE to HELP or LANGUAGE is what makes the loop show that screen; the saved state is
   * where it returns afterwards.
   */
  public void commandAction(Command c, Displayable s) {
    if (c==BlackJack.text.Help_Cmd) {
      ((BJ_Help)bj.screen[BlackJack.HELP]).setNext(BlackJack.STATE);
      BlackJack.STATE=BlackJack.HELP;
    } else if (c==BlackJack.text.Language_Cmd) {
      ((BJ_Language)bj.screen[BlackJack.LANGUAGE]).setNext(BlackJack.STATE);
      BlackJack.STATE=BlackJack.LANGUAGE;
    } else if (c==BlackJack.text.Exit_Cmd) {
      // Exit ends the MIDlet directly, without passing through the state loop.
      bj.destroyApp(false);
    } else {
      this.repaint();
    }
  }

  // Paint all components to screen.
  public void paint(Graphics g) {
    // The player area starts SPACING pixels below the divider drawn at half height.
    int playerY = getHeight()/2+SPACING;
    g.setColor(0xFFFFFF);
    g.fillRect(0,0,getWidth(),getHeight());
    g.setColor(0x000000);
    g.drawRect(0,0,getWidth()-1,getHeight()-1);
    g.drawLine(0, getHeight()/2, getWidth()-1, getHeight()/2);

    // game-round!
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    // The round counter is right-aligned in the top corner, just inside the border.
    g.drawString(""+BlackJack.ROUND, getWidth()-1, 1, Graphics.TOP | Graphics.RIGHT);

    //// DEALER ////
    // Print cards of dealer
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));

    int i;
    // Step between cards is the card width ('M' plus the 1-pixel outline) plus a 2-pixel gap; with
    // 'M' 10 wide the cards sit at x = 2, 15, 28. The large font must be set first so this matches
    // BJ_Card.draw.
    int offset = 2 + g.getFont().charWidth('M')+1;
    for (i=0; i<bj.dealer.NumberOfCards; i++) {
      // Dealer cards start at y=13, below the small name line.
      bj.dealer.card[i].draw(2+i*offset, 1+12, g);
    }

    // Print points dealer
    if (BlackJack.STATE==BlackJack.DEALER_MOVE) {
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      // The baseline 2 pixels above the divider keeps the total inside the dealer half.
      g.drawString("Pts:"+bj.dealer.getPoints(), getWidth()-1, getHeight()/2-2, Graphics.BASELINE | Graphics.RIGHT);

      // Print name dealer
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString(BlackJack.text.Dealer, getWidth()/2, 2, Graphics.HCENTER | Graphics.TOP );
    } else {
      // Print name dealer
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.drawString(BlackJack.text.Dealer, getWidth()/2, 2, Graphics.HCENTER | Graphics.TOP );
    }



    //// Player ////
    // Money left
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.drawString("$"+bj.player.money, 1, playerY, Graphics.TOP | Graphics.LEFT);

    // Points
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.drawString("Pts:"+bj.player.getPoints(), getWidth()-1, playerY, Graphics.TOP | Graphics.RIGHT);

    // Print name player
    if (BlackJack.STATE==BlackJack.PLAYER_MOVE) {
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
    } else {
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
    g.drawString(BlackJack.text.Player, getWidth()/2, playerY, Graphics.HCENTER | Graphics.TOP );


    // The large bold font is set again so card widths match the offset computed for the dealer.
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));


    // Print cards of player with space
    for (i=0; i<bj.player.NumberOfCards; i++) {
      // Player cards start 12 pixels below the player's text line.
      bj.player.card[i].draw( 2+i*offset, 12+playerY, g);
    }


  }

}
