/*
 * MIDlet that runs the game as a state machine. The static STATE holds the current step, screens
 * set it from key and command events, and one background loop polls it to deal, score and switch
 * screens. Screens sit in an array indexed by state number, so a state value picks what the loop
 * shows. The constructor must create text before init_screens, because every screen reads its
 * strings when built.
 */
package blackjack;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class BlackJack extends MIDlet {
  final static public boolean debug=false;
  Display display = Display.getDisplay(this);
  /**
   * Only states with a screen of their own have entries, so display.setCurrent(screen[STATE])
   * needs STATE to be one of them.
   */
  Displayable[] screen;
  static final public int PAUSED=0;
  static final public int INTRO=1;
  static final public int NEXT_ROUND=2;
  static final public int PLAYER_MOVE=3;
  static final public int LANGUAGE=4;
  static final public int PLAYER_HITS=5;
  static final public int PLAYER_BUSTED=6;
  static final public int DEALER_MOVE=7;
  static final public int PLAYER_WON=8;
  static final public int DEALER_WON=9;
  static final public int ROUND_DRAWN=10;
  static final public int SHUFFLE=11;
  static final public int HELP=12;
  /**
   * volatile so the loop's waiting reads see changes made by key handlers on the event thread.
   */
  static public volatile int STATE=INTRO;
  private static final int MAX_SCREENS=15;
  static BJ_Text text;
  protected BJ_Player player, dealer; //Spieler
  public static BJ_CardStack cardstack;
  public static int ROUND=0;
  /**
   * WAIT1 is the pause before a result alert; WAIT2 is the pause between dealer draws.
   */
  static int WAIT1=1500; //Wartezeit in ms
  static int WAIT2=800;
  // Runs the startApp loop.
  volatile Thread loop;

  public BlackJack() {
    text  = new BJ_Text(this);

    init_screens();

    dealer=new BJ_Player();
    player=new BJ_Player();
    cardstack=new BJ_CardStack();

    STATE=INTRO;
    display.setCurrent(screen[INTRO]);

  }

  public void init_screens() {
    // remember pressed button-next
    int next=NEXT_ROUND;
    // Without this, a rebuild would lose where help should return to. On the first call screen is
    // null and NEXT_ROUND is used.
    if (screen!=null && screen[HELP]!=null) next=((BJ_Help)screen[HELP]).getNext();
    // now display the language-adjusted strings
    screen = new Displayable[MAX_SCREENS];

    screen[INTRO] = new BJ_Intro( this );
    screen[PLAYER_MOVE] =  new BJ_Game( this );
    screen[LANGUAGE] =  new BJ_Language( this );
    screen[PLAYER_BUSTED]  = new BJ_Alert(this, text.Busted);
    screen[PLAYER_WON]  = new BJ_Alert(this, text.Won);
    screen[DEALER_WON]  = new BJ_Alert(this, text.Lost);
    screen[ROUND_DRAWN]  = new BJ_Alert(this, text.Drawn);
    screen[SHUFFLE]  = new BJ_Alert(this, text.Shuffling);
    screen[HELP]  = new BJ_Help(this);
    ((BJ_Help)screen[HELP]).setNext(next);

  }

  /**
   * Begin processing on the MIDlet.
   */
  protected void startApp() {
    // The loop runs on a thread of its own, so that the platform's thread gets startApp back.
    if (Thread.currentThread()!=loop) {
      // from Invisible: the loop still runs and deals the new round.
      if (STATE==PAUSED) STATE=NEXT_ROUND;
      // Only the first call starts the loop thread; later calls, such as a resume, just return
      // after the PAUSED check.
      if (loop==null) {
        // The thread calls startApp itself, and the currentThread check above sends it into the
        // loop.
        loop=new Thread() { public void run() { startApp(); } };
        loop.start();
      }
      return;
    }


    // Never ends; states are checked in this order each pass, so a hit that busts reaches its
    // alert in the same pass.
    for(;;) {


      // return from help
      if (STATE==HELP) {
        display.setCurrent(screen[HELP]);
        // Waits until the help screen's Ok sets another state.
        while (STATE==HELP) { }
        display.setCurrent(screen[STATE]);
      }

      if (STATE==LANGUAGE) {
        display.setCurrent(screen[LANGUAGE]);
        while (STATE==LANGUAGE) {}
        // new language
        init_screens();
        display.setCurrent(screen[STATE]);
      }


      if (STATE==NEXT_ROUND) {
        ROUND++;
        // Reshuffles once fewer than half remain, that is below 52 of 104 cards. The SHUFFLE
        // alert's key press sets NEXT_ROUND, which ends the wait.
        if (cardstack.cards_left<cardstack.NUMBER_OF_CARDS/2) {
          STATE=SHUFFLE;
          cardstack.shuffle();
          display.setCurrent(screen[SHUFFLE]);
          while (STATE==SHUFFLE) {} //wait until shuffling is done
        }
        // The dealer gets one hidden card; both player cards are shown.
        dealer.deal2(false);
        player.deal2(true);
        STATE=PLAYER_MOVE;
        display.setCurrent(screen[STATE]);
      }


      if (STATE==PLAYER_HITS) {
        player.hit();
        display.setCurrent(screen[PLAYER_MOVE]);

        // Exactly 21 ends the player's turn at once; for example 10+6+5 goes straight to
        // DEALER_MOVE.
        if (player.getPoints()>21) {
          STATE=PLAYER_BUSTED;
        } else if (player.getPoints()==21) {
          STATE=DEALER_MOVE;
        } else {
          STATE=PLAYER_MOVE;
        }
      }


      // A bust set just above is handled in the same pass, because the states are tested in this
      // order.
      if (STATE==PLAYER_BUSTED) {
        player.busted();
        try {
          Thread.sleep(WAIT1);
        } catch (InterruptedException ex) {}
        display.setCurrent(screen[PLAYER_BUSTED]);
        while (STATE==PLAYER_BUSTED) {}
      }


      if (STATE==DEALER_MOVE) {
        // Card 1 is the hole card that deal2(false) hid.
        dealer.card[1].show();
        display.setCurrent(screen[PLAYER_MOVE]);
        try {
          Thread.sleep(WAIT2);
        } catch (InterruptedException ex) {}
        // The dealer stands on any 17, because getPoints counts an ace as 11 when that fits: A+6
        // is 17 and stops.
        while (dealer.getPoints()<17) {
          dealer.hit();
          display.setCurrent(screen[PLAYER_MOVE]);
          try {
            Thread.sleep(WAIT2);
          } catch (InterruptedException ex1) {}
        }

        // A dealer bust or a lower dealer total wins for the player: player 20 against dealer 19
        // gives PLAYER_WON, 19 against 20 gives DEALER_WON, and equal totals give ROUND_DRAWN.
        if ( (dealer.getPoints()>21) || (dealer.getPoints()<player.getPoints())) {
          STATE=PLAYER_WON;
        } else if (dealer.getPoints()>player.getPoints()) {
          STATE=DEALER_WON;
        } else {
          STATE=ROUND_DRAWN;
        }
      }

      if (STATE==PLAYER_WON) { //Give dollars to player
        player.won();
        try {
          Thread.sleep(WAIT1);
        } catch (InterruptedException ex2) {}
        display.setCurrent(screen[PLAYER_WON]);
        // The alert's key press sets NEXT_ROUND and ends this wait.
        while (STATE==PLAYER_WON) {} //wait to continue
      }

      if (STATE==DEALER_WON) { //Player looses!
        player.lost();
        try {
          Thread.sleep(WAIT1);
        } catch (InterruptedException ex3) {}
        display.setCurrent(screen[DEALER_WON]);
        while (STATE==DEALER_WON) {} //wait to continue
      }

      // A drawn round leaves the money unchanged.
      if (STATE==ROUND_DRAWN) {
        try {
          Thread.sleep(WAIT1);
        } catch (InterruptedException ex4) {}
        display.setCurrent(screen[ROUND_DRAWN]);
        while (STATE==ROUND_DRAWN) {} //wait to continue
      }

    }

  }


  /**
   * Enter the pause state.
   */
  protected void pauseApp() {
    // The loop thread keeps running; startApp turns PAUSED into NEXT_ROUND on resume.
    STATE=PAUSED;
  }

  /**
   * Enter the exit state.
   */
  protected void destroyApp(boolean unconditional) {
    // Clears the display before telling the platform that the MIDlet has finished.
    display.setCurrent( null );
    notifyDestroyed();
  }

   /**
    * Shared generator used by BJ_Card and BJ_CardStack.
    */
   static Random rand = new Random();
}
