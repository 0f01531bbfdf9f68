/*
 * Holds every user-visible string and the four commands for the current language. Screens copy
 * these fields when they are built, so BlackJack.init_screens must run after a change before it
 * shows. setLanguage fills in German only for exactly "de" and English for any other value, then
 * creates new Command objects that screens compare by identity.
 */
package blackjack;

import javax.microedition.lcdui.Command;

public class BJ_Text {
  BlackJack bj;

  public String Ok;
  public String Help;
  public String Language;
  public String Exit;
  public String Welcome;
  public String AnyKey;
  public String ChooseLng;
  public String Busted;
  public String Won;
  public String Lost;
  public String Drawn;
  public String Shuffling;
  public String Dealer;
  public String Player;

  public String HelpText;

  public Command Ok_Cmd;
  public Command Help_Cmd;
  public Command Language_Cmd;
  public Command Exit_Cmd;

  BJ_Text(BlackJack bj) {
    this.bj=bj;
    // Only a locale exactly equal to "de" selects German; a null property gives English, since
    // "de".equals(null) is false.
    setLanguage( System.getProperty("microedition.locale") );
  }


  public void setLanguage(String lng) {
     if ("de".equals(lng)) {
       Ok="Ok";
       Help="Hilfe";
       Language="Sprache";
       Exit="Beenden";
       AnyKey="Taste drücken!";
       ChooseLng="Wählen Sie";
       Welcome="Willkommen bei";
       Busted="Überboten !";
       Won="Gewonnen !";
       Lost="Leider\nverloren !";
       Drawn="Runde ist\nunentschieden!";
       Shuffling="mische ... !";
       Dealer="Bank";
       Player="Du";
       HelpText=" BlackJack ist wohl das bekannteste Spiel in den Casinos von LasVegas."+
         " Versuche möglichst genau 21 Punkte zu erreichen, aber pass auf, dass du nicht überbietest."+
         "\n\n**TASTEN**\n"
         +"Taste 1: Hit\n"
         +"Taste 3: Stand"+
         "\n\n Drücke jetzt den rechten Softkey um das Spiel zu starten.";
     } else { // English (standard)
       Ok="Ok";
       Help="Help";
       Language="Language";
       Exit="Exit";
       AnyKey="Press any key!";
       ChooseLng="Choose Language";
       Welcome="Welcome To";
       Busted="You're busted!";
       Won="You won !";
       Lost="You lost !";
       Drawn="Round is\ndrawn !";
       Shuffling="Shuffling !";
       Dealer="Dealer";
       Player="You";
       HelpText=" BlackJack is probably the most well known game in the casinos of LasVegas."+
         " Try to hit 21 points as close as possible, but be careful not to bust"+
         "\n\n**KEYSET**\n"
         +"Key 1: Hit\n"
         +"Key 3: Stand"+
         "\n\n Press the right softkey to start the game.";
     }

     // New Command objects replace the old ones, so the == checks in commandAction match only
     // screens built after this call. The priorities order the commands as Ok, Help, Language,
     // Exit.
     Ok_Cmd=new Command(Ok, Command.OK, 0);
     Help_Cmd=new Command(Help, Command.HELP, 1);
     Language_Cmd=new Command(Language, Command.SCREEN, 2);
     Exit_Cmd=new Command(Exit, Command.EXIT, 3);
  }

  /**
   * Repeats the constructor's locale-based choice; the *Auto* list entry uses it.
   */
  public void setDefaultLanguage() {
    setLanguage( System.getProperty("microedition.locale") );
  }


}
