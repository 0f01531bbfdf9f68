/*
 * Title canvas shown at start. Any key sets up help to lead into the first round and then switches
 * to HELP. paint puts the greeting and a large title at the top and stacks three credit lines up
 * from the bottom.
 */
package blackjack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class BJ_Intro extends Canvas {
  BlackJack bj;

  BJ_Intro(BlackJack bj) {
    this.bj=bj;
  }

  protected void keyPressed(int key) {
    ((BJ_Help)bj.screen[BlackJack.HELP]).setNext(BlackJack.NEXT_ROUND);
    BlackJack.STATE=BlackJack.HELP;
  }


  // Paint all components to screen.
  public void paint(Graphics g) {
    int offs=0;

    // welcome to
    g.setFont(Font.getDefaultFont());
    g.drawString(BlackJack.text.Welcome, getWidth()/2, 0, Graphics.HCENTER | Graphics.TOP );

    // The title starts directly below the greeting line.
    offs+=g.getFont().getHeight();
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
    g.drawString("BLACKJACK", getWidth()/2, offs, Graphics.HCENTER | Graphics.TOP );

    g.setFont(Font.getDefaultFont());
    // Three default-font lines plus a 5-pixel margin; with a 15-pixel font on a 200-pixel screen
    // the first credit line starts at y=150.
    offs=getHeight()-3*g.getFont().getHeight()-5;
    g.drawString("(c) Acme 2001", getWidth()/2, offs, Graphics.HCENTER | Graphics.TOP );
    offs+=g.getFont().getHeight();
    g.drawString("programming", getWidth()/2, offs, Graphics.HCENTER | Graphics.TOP );
    offs+=g.getFont().getHeight();
    g.drawString("by M.Muster", getWidth()/2, offs, Graphics.HCENTER | Graphics.TOP );

  }


}
