/*
 * Implicit list for choosing the text language. Selecting an entry applies it to the shared
 * BJ_Text and sets STATE back to the state saved with setNext. BlackJack's loop then rebuilds
 * every screen so the new strings appear.
 */
package blackjack;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class BJ_Language extends List implements CommandListener {
  BlackJack bj;
  int nextState;

  public BJ_Language(BlackJack bj) {
    super(BlackJack.text.ChooseLng, List.IMPLICIT);
    this.bj=bj;

    append("English",null);
    append("Deutsch",null);
    append("*Auto*",null);
    append("Cancel",null);
    setCommandListener(this);
  }

  public void setNext(int next) {
    nextState=next;
  }


  public void commandAction(Command c, Displayable s) {
    if (c==List.SELECT_COMMAND) {
      // Index 3 matches no case, so it only returns without changing the language.
      switch (getSelectedIndex()) {
        case 0: BlackJack.text.setLanguage("en"); break;
        case 1: BlackJack.text.setLanguage("de"); break;
        case 2: BlackJack.text.setDefaultLanguage(); break;
      }
      // back to all the others
      BlackJack.STATE=nextState;
    }
  }

}
