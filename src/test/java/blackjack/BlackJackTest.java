/*
 * Tests the BlackJack MIDlet by launching MicroEmulator's headless host once, then driving the
 * running game through its display with key presses and commands. startHost keeps the MIDlet, its
 * access object and its display in static fields that every later step uses. The helpers rig the
 * game by writing its public and static fields directly, such as the state, the hands and the card
 * stack. They then poll until the startApp loop reaches the expected screen. The paint helper
 * draws a canvas into an off-screen image so pixels can be checked. The tests numbered from 20 use
 * BJ_Player, BJ_CardStack and BJ_Text on their own.
 */
package blackjack;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the MIDlet as MicroEmulator runs it, pressing the default phone's keys; the tests share
 * the one running game and go in name order, from the intro to Exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BlackJackTest {
  // Key codes of MicroEmulator's default phone: 1 is GAME_A, 3 GAME_B.
  static final int KEY_1=49, KEY_3=51, KEY_5=53, DOWN=-2, FIRE=-5;
  static BlackJack bj;
  static MIDletAccess access;
  static DisplayAccess display;
  static Thread host;

  /**
   * await never gives up, so this rule is what ends a test method whose expected state never
   * comes.
   */
  @Rule public Timeout timeout = Timeout.seconds(20);

  @BeforeClass
  public static void startHost() throws Exception {
    // Set before the host thread starts, so the MIDlet sees the zeroed values from its first use.
    BlackJack.WAIT1=0;
    BlackJack.WAIT2=0;
    // The system class loader makes the MIDlet's BlackJack class the same one these tests read and
    // write; under a separate loader, fields such as STATE would be a different copy.
    host = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "blackjack.BlackJack"}));
    // A daemon thread does not keep the JVM alive after the tests finish.
    host.setDaemon(true);
    host.start();
    // Polls until the host has created the MIDlet, since Headless.main runs on another thread.
    await(() -> MIDletBridge.getCurrentMIDlet() instanceof BlackJack);
    bj=(BlackJack)MIDletBridge.getCurrentMIDlet();
    access=MIDletBridge.getMIDletAccess(bj);
    display=access.getDisplayAccess();
  }

  /**
   * Checks every 5 ms and returns as soon as done is true, including on the first check.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    while (!done.getAsBoolean()) Thread.sleep(5);
  }

  /**
   * Waits until the startApp loop is in state and shows its screen, then gives the loop time to
   * reach its wait there, as a player's next key would: one branch may show a screen that the next
   * branch waits on.
   */
  static void showing(int state) throws InterruptedException {
    // Both checks are needed: STATE can change before the screen is set, and a screen can still
    // show after STATE moves on.
    await(() -> BlackJack.STATE==state && display.getCurrent()==bj.screen[state]);
    Thread.sleep(50);
  }

  static void press(int key) {
    display.keyPressed(key);
    // Each key is sent as a full press-then-release pair.
    display.keyReleased(key);
  }

  static void command(Command c) {
    // The current displayable is passed as the source, as if the command came from whatever screen
    // is showing.
    display.commandAction(c, display.getCurrent());
  }

  /** Waits for the language list, moves down it to index and selects it. */
  static void choose(int index) throws InterruptedException {
    showing(BlackJack.LANGUAGE);
    for (int i=0; i<index; i++) press(DOWN);
    press(FIRE);
  }

  /** Deals a new round from a full stack and waits for the table. */
  static void newRound() throws InterruptedException {
    // A full stack keeps the round from stopping at the SHUFFLE screen, which test08 shows comes
    // once fewer than half the cards are left.
    BlackJack.cardstack=new BJ_CardStack();
    // The round number is read before STATE is set, so the wait below sees this round's increment.
    int round=BlackJack.ROUND;
    BlackJack.STATE=BlackJack.NEXT_ROUND;
    await(() -> BlackJack.ROUND==round+1);
    showing(BlackJack.PLAYER_MOVE);
  }

  /** Replaces p's hand with cards of the given faces, for example "0A" for ten and ace. */
  static void hand(BJ_Player p, String faces) {
    // The hand is rebuilt from slot 0, and later slots are ignored because NumberOfCards bounds
    // the hand; "09" gives ten and nine, 19 points.
    p.NumberOfCards=0;
    for (char face : faces.toCharArray()) p.card[p.NumberOfCards++]=new BJ_Card(face, 0);
  }

  /** Makes every card that is drawn from now on show face. */
  static void stackOf(char face) {
    BlackJack.cardstack=new BJ_CardStack();
    // Every card in the stack gets the face, so any draw yields it whichever slot is picked.
    for (BJ_Card c : BlackJack.cardstack.card) c.face=face;
  }

  /** Stands on a rigged table and checks the alert and the money it ends with. */
  static void stand(String dealer, String player, char draws, int outcome, int gain) throws Exception {
    newRound();
    hand(bj.dealer, dealer);
    // Hides the second card as a dealt round does, so the check below proves standing reveals it.
    bj.dealer.card[1].hide();
    hand(bj.player, player);
    // The stack is rigged after newRound, which already dealt from a fresh one, so only the
    // dealer's draws show this face.
    stackOf(draws);
    // Money is read just before standing, so gain is the change caused by this round.
    int money=bj.player.money;
    press(KEY_3);
    showing(outcome);
    assertTrue(bj.dealer.card[1].shown);
    assertEquals(money+gain, bj.player.money);
  }

  /** Paints c with painter over a filled image and returns the pixels of rows y to y+rows-1. */
  static int[] paint(Canvas c, Consumer<Graphics> painter, int background, int y, int rows) {
    Image image=Image.createImage(c.getWidth(), c.getHeight());
    Graphics g=image.getGraphics();
    g.setColor(background);
    g.fillRect(0, 0, c.getWidth(), c.getHeight());
    g.setColor(0x000000);
    painter.accept(g);
    int[] rgb=new int[c.getWidth()*rows];
    // Copies rows from y to y+rows-1 across the full width, using the width as the scan length.
    image.getRGB(rgb, 0, c.getWidth(), 0, y, c.getWidth(), rows);
    return rgb;
  }

  @Test
  public void test01StartReturnsAndShowsTheIntro() throws Exception {
    // The host thread ends once Headless.main returns; join waits at most 5 seconds for that.
    host.join(5000);
    assertFalse("startApp returns to the host", host.isAlive());
    showing(BlackJack.INTRO);
  }

  @Test
  public void test02AnyKeyOpensHelpWhoseOkDealsTheFirstRound() throws Exception {
    press(KEY_5);
    showing(BlackJack.HELP);
    command(BlackJack.text.Ok_Cmd);
    await(() -> BlackJack.ROUND==1);
    showing(BlackJack.PLAYER_MOVE);
    // The first round starts with 100 money.
    assertEquals(100, bj.player.money);
  }

  @Test
  public void test03RoundDealsTwoCardsEachTheDealersSecondFaceDown() throws Exception {
    newRound();
    assertEquals(2, bj.dealer.NumberOfCards);
    assertTrue(bj.dealer.card[0].shown);
    assertFalse(bj.dealer.card[1].shown);
    assertEquals(2, bj.player.NumberOfCards);
    assertTrue(bj.player.card[0].shown && bj.player.card[1].shown);
  }

  @Test
  public void test04HitDealsOneCardBustsOver21AndHandsOverAt21() throws Exception {
    newRound();
    hand(bj.player, "23");
    stackOf('4');
    press(KEY_1);
    await(() -> bj.player.NumberOfCards==3 && BlackJack.STATE==BlackJack.PLAYER_MOVE);
    // Two plus three plus a drawn four is 9, still under 21, so the state stays PLAYER_MOVE.
    assertEquals(9, bj.player.getPoints());

    hand(bj.player, "09");
    stackOf('5');
    int money=bj.player.money;
    press(KEY_1);
    showing(BlackJack.PLAYER_BUSTED);
    // Nineteen plus a drawn five is 24, a bust that costs 10.
    assertEquals(money-10, bj.player.money);

    newRound();
    hand(bj.dealer, "08");
    hand(bj.player, "05");
    stackOf('6');
    press(KEY_1);
    // Fifteen plus a drawn six is 21, which ends the turn without Stand, and 21 beats the dealer's
    // 18.
    showing(BlackJack.PLAYER_WON);
    assertEquals(3, bj.player.NumberOfCards);
  }

  @Test
  public void test05StandShowsTheHiddenCardAndTheDealerDrawsBelow17() throws Exception {
    // The dealer's 14 draws two, reaching 16 and then 18, which ties the player's 18 after holding
    // four cards.
    stand("04", "08", '2', BlackJack.ROUND_DRAWN, 0);
    assertEquals(4, bj.dealer.NumberOfCards);
  }

  @Test
  public void test06StandOutcomes() throws Exception {
    // The dealer's 16 draws a ten and busts at 26, so the player gains 10.
    stand("06", "09", '0', BlackJack.PLAYER_WON, 10);
    // The dealer's 19 beats the player's 18.
    stand("09", "08", '0', BlackJack.DEALER_WON, -10);
    // A soft 17 stands; the player's 18 wins.
    stand("A6", "08", '4', BlackJack.PLAYER_WON, 10);
    assertEquals(2, bj.dealer.NumberOfCards);
  }

  @Test
  public void test07AnyKeyOnAnAlertStartsTheNextRound() throws Exception {
    stand("09", "08", '0', BlackJack.DEALER_WON, -10);
    int round=BlackJack.ROUND;
    press(KEY_5);
    await(() -> BlackJack.ROUND==round+1);
    showing(BlackJack.PLAYER_MOVE);
  }

  @Test
  public void test08ReshufflesBelowHalfTheCards() throws Exception {
    newRound();
    while (BlackJack.cardstack.cards_left>=BJ_CardStack.NUMBER_OF_CARDS/2) BlackJack.cardstack.getRandomCard();
    BlackJack.STATE=BlackJack.NEXT_ROUND;
    showing(BlackJack.SHUFFLE);
    press(KEY_5);
    showing(BlackJack.PLAYER_MOVE);
    // After the reshuffle, exactly four cards are gone, two each to the dealer and the player.
    assertEquals(BJ_CardStack.NUMBER_OF_CARDS-4, BlackJack.cardstack.cards_left);
  }

  @Test
  public void test09HelpOkReturnsToTheSameHand() throws Exception {
    newRound();
    BJ_Card first=bj.player.card[0];
    command(BlackJack.text.Help_Cmd);
    showing(BlackJack.HELP);
    command(BlackJack.text.Ok_Cmd);
    showing(BlackJack.PLAYER_MOVE);
    // Checking for the identical card object proves the hand was kept rather than dealt again.
    assertSame(first, bj.player.card[0]);
  }

  @Test
  public void test10LanguageRebuildsTheScreensAndReturns() throws Exception {
    // The old screen reference lets the wait below detect that the screens were rebuilt.
    Displayable game=bj.screen[BlackJack.PLAYER_MOVE];
    command(BlackJack.text.Language_Cmd);
    choose(1);
    await(() -> bj.screen[BlackJack.PLAYER_MOVE]!=game);
    showing(BlackJack.PLAYER_MOVE);
    assertEquals("Bank", BlackJack.text.Dealer);
    assertEquals("Hilfe", BlackJack.text.Help_Cmd.getLabel());

    command(BlackJack.text.Help_Cmd);
    showing(BlackJack.HELP);
    command(BlackJack.text.Language_Cmd);
    choose(0);
    // Changing the language from the help screen returns to the help screen.
    showing(BlackJack.HELP);
    assertEquals("BlackJack Help", bj.screen[BlackJack.HELP].getTitle());
    command(BlackJack.text.Ok_Cmd);
    showing(BlackJack.PLAYER_MOVE);

    System.setProperty("microedition.locale", "de");
    command(BlackJack.text.Language_Cmd);
    // With the locale set to "de", index 2 yields the German text.
    choose(2);
    await(() -> "Bank".equals(BlackJack.text.Dealer));
    showing(BlackJack.PLAYER_MOVE);
    System.clearProperty("microedition.locale");
    command(BlackJack.text.Language_Cmd);
    choose(3);
    showing(BlackJack.PLAYER_MOVE);
    // After the locale is cleared, choosing index 3 leaves the dealer text as "Bank".
    assertEquals("Bank", BlackJack.text.Dealer);
  }

  @Test
  public void test11ResumeDealsOneNewRound() throws Exception {
    BlackJack.cardstack=new BJ_CardStack();
    int round=BlackJack.ROUND;
    access.pauseApp();
    access.startApp();
    await(() -> BlackJack.ROUND==round+1);
    showing(BlackJack.PLAYER_MOVE);
    // One pause and resume uses exactly four cards from a full stack, so only one round was dealt.
    assertEquals(BJ_CardStack.NUMBER_OF_CARDS-4, BlackJack.cardstack.cards_left);
  }

  @Test
  public void test12TableAndAlertPaintOverTheScreenBefore() throws Exception {
    BJ_Game game=(BJ_Game)bj.screen[BlackJack.PLAYER_MOVE];
    int[] row=paint(game, game::paint, 0x000000, game.getHeight()/4, 1);
    // The mask drops the alpha byte; the pixel 10 from the right edge, a quarter of the way down,
    // must be painted white over the black background.
    assertEquals(0xFFFFFF, row[row.length-10] & 0xFFFFFF);
    BJ_Alert alert=(BJ_Alert)bj.screen[BlackJack.PLAYER_WON];
    assertEquals(0xFFFFFF, paint(alert, alert::paint, 0x000000, alert.getHeight()/2, 1)[5] & 0xFFFFFF);
  }

  @Test
  public void test13IntroGreetsInTheCurrentLanguage() throws Exception {
    BJ_Intro intro=(BJ_Intro)bj.screen[BlackJack.INTRO];
    BJ_Text shown=BlackJack.text;
    try {
      // A separate BJ_Text is used so setLanguage does not alter the running game's text; finally
      // restores the original.
      BlackJack.text=new BJ_Text(bj);
      BlackJack.text.setLanguage("en");
      int[] english=paint(intro, intro::paint, 0xFFFFFF, 0, 10);
      BlackJack.text.setLanguage("de");
      // The top ten rows on white must differ between English and German.
      assertFalse(Arrays.equals(english, paint(intro, intro::paint, 0xFFFFFF, 0, 10)));
    } finally {
      BlackJack.text=shown;
    }
  }

  @Test
  public void test20PointsCountAcesAs11Or1() {
    BJ_Player p=new BJ_Player();
    // An ace as 11; one of two aces as 1; both as 1.
    for (String faces : new String[] {"A0", "AA9", "09AA"}) {
      hand(p, faces);
      assertEquals(faces, 21, p.getPoints());
    }
  }

  @Test
  public void test21CardStackNeverDealsATakenSlot() {
    BJ_CardStack stack=new BJ_CardStack();
    // An identity set counts distinct card objects, so a slot dealt twice would leave the size
    // below NUMBER_OF_CARDS.
    Set<BJ_Card> dealt=Collections.newSetFromMap(new IdentityHashMap<>());
    for (int i=0; i<BJ_CardStack.NUMBER_OF_CARDS; i++) dealt.add(stack.getRandomCard());
    assertEquals(BJ_CardStack.NUMBER_OF_CARDS, dealt.size());
  }

  @Test
  public void test22OnlyDeChoosesGerman() {
    BJ_Text t=new BJ_Text(bj);
    t.setLanguage("de-DE");
    // "de-DE" keeps the English text; only the exact tag "de" switches it.
    assertEquals("Dealer", t.Dealer);
    t.setLanguage("de");
    assertEquals("Bank", t.Dealer);
  }

  @Test
  public void test30ExitDestroysTheMIDlet() {
    // Numbered last so it runs after every test that needs the running MIDlet.
    command(BlackJack.text.Exit_Cmd);
    assertNotSame(bj, MIDletBridge.getCurrentMIDlet());
  }
}
