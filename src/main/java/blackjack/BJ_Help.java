/*
 * Help form that shows the localized rules text; BlackJack.init_screens rebuilds it with every
 * language change. Callers store the state to resume with setNext before switching to HELP. Ok
 * restores that state and the loop then shows its screen. Language opens the list set to come back
 * to HELP.
 */
package blackjack;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BJ_Help extends Form implements CommandListener {
  BlackJack bj;
  /**
   * State to resume when Ok is chosen; init_screens carries it over when the screens are rebuilt.
   */
  int nextState;

  public BJ_Help(BlackJack bj) {
    super("BlackJack "+BlackJack.text.Help);
    this.bj=bj;

    append( BlackJack.text.HelpText);
    append("\n\nV3.1415 by Max MUSTER for Acme (c) 2001");

    addCommand(BlackJack.text.Language_Cmd);
    addCommand(BlackJack.text.Ok_Cmd);
    setCommandListener(this);

  }

  public void setNext(int next) {
    nextState=next;
  }

  public int getNext() {
    return nextState;
  }

  public void commandAction(Command c, Displayable s) {
    if (c==BlackJack.text.Ok_Cmd) {
      BlackJack.STATE=nextState;
    } else if (c==BlackJack.text.Language_Cmd) {
      ((BJ_Language)bj.screen[BlackJack.LANGUAGE]).setNext(BlackJack.HELP);
      BlackJack.STATE=BlackJack.LANGUAGE;
    }
  }

}
