/*
 * A single playing card made of a face character from faces, a suit index below
 * BJ_CardStack.COLORS and a shown flag. The shown flag decides whether draw paints the face or a
 * solid back. getValue gives blackjack points with aces at 11, and BJ_Player lowers aces
 * afterwards.
 */
package blackjack;

import javax.microedition.lcdui.Graphics;

public class BJ_Card {
  /**
   * '0' stands for ten so that each face is one character; BJ_CardStack builds each suit in this
   * order.
   */
  public final static char faces[] = {'2','3','4','5','6','7','8','9','0','J','Q','K','A'};
  char face;
  int color;
  boolean shown;


  public BJ_Card(boolean anzeigen) {
    setRandom();
    shown=anzeigen;
  }

  public BJ_Card(char gesicht, int farbe) {
    this.face=gesicht;
    this.color=farbe;
    shown=true;
  }

  public void show() {
    shown=true;
  }

  public void hide() {
    shown=false;
  }

  public void setRandom() {
    // The remainder selects an index into faces, so the face and the suit are drawn independently
    // of each other.
    int i = Math.abs( BlackJack.rand.nextInt()) % faces.length; //Zufallszahl
    face=faces[i];
    color = Math.abs( BlackJack.rand.nextInt()) % BJ_CardStack.COLORS;

  }


  public int getValue() {
    int val=0;
    switch(face) {
      case '2': val=2; break;
      case '3': val=3; break;
      case '4': val=4; break;
      case '5': val=5; break;
      case '6': val=6; break;
      case '7': val=7; break;
      case '8': val=8; break;
      case '9': val=9; break;
      // Aces count 11 here; BJ_Player.getPoints turns them into 1 while the hand is over 21.
      case 'A': val=11; break;
      case '0':
      case 'K':
      case 'Q':
      case 'J': val=10; break;
    }
    return val;
  }


  public void draw( int x, int y, Graphics g) {
    // The card box is one 'M' wide and one line plus 1 pixel tall in the current font, so callers
    // must set the font before drawing.
    int bx= g.getFont().charWidth('M');
    int by= g.getFont().getHeight()+1;
    if (shown) {
      if (face=='0') {
        // '0' stands for ten and is drawn by hand
        g.drawLine(x+2,y+2,x+2,y+by-4);
        g.drawLine(x+4,y+3,x+4,y+by-5);
        g.drawLine(x+5,y+3,x+5,y+by-5);

        g.drawLine(x+5,y+2,x+bx-3,y+2);
        g.drawLine(x+5,y+by-4,x+bx-3,y+by-4);
        g.drawLine(x+bx-3,y+3,x+bx-3,y+by-5);
        g.drawLine(x+bx-2,y+3,x+bx-2,y+by-5);
      } else {
        g.drawChar(face, x+1,y+2, Graphics.TOP | Graphics.LEFT);
      }
      g.drawRect(x,y, bx,by);
    } else {
      // drawRect covers width+1 by height+1 pixels, so the back is filled one pixel larger to
      // match the outline of a shown card.
      g.fillRect(x,y, bx+1,by+1);
  }

  }

}
