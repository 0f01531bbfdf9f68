/*
 * Full-screen notice that shows one fixed message in large bold underlined text, with a prompt bar
 * along the bottom. Any key press sets the shared state to NEXT_ROUND, which ends the main loop's
 * wait on this screen and starts the next deal.
 */
package blackjack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class BJ_Alert extends Canvas {
  private String message;
  BlackJack bj;

  public BJ_Alert(BlackJack bj, String message) {
    this.message=message;
    this.bj=bj;
  }

  protected void keyPressed(int key) {
    BlackJack.STATE=BlackJack.NEXT_ROUND;
  }


  // Paint all components to screen.
  public void paint(Graphics g) {
    g.setColor(0xFFFFFF);
    g.fillRect(0,0,getWidth(),getHeight());
    g.setColor(0x000000);

    g.drawRect(0,0,getWidth()-1,getHeight()-1);

    // Menu bar
    g.setFont(Font.getDefaultFont());
    // The bar's top edge sits one default-font line plus 2 pixels above the bottom, and the prompt
    // is drawn 1 pixel below that line.
    int offs=getHeight()-g.getFont().getHeight()-2;
    g.drawLine(0, offs, getWidth()-1, offs );

    g.drawString(BlackJack.text.AnyKey, getWidth()/2, offs+1, Graphics.HCENTER | Graphics.TOP );

    // Message
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
    g.drawString(message, getWidth()/2, 10, Graphics.HCENTER | Graphics.TOP );


  }


}
