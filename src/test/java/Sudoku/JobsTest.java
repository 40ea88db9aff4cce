/*
 * Drives the Sudoku MIDlet through the emulator host, one test per user-facing job, using
 * HostTest's helpers to pick list entries, press keys and wait until the wanted screen shows. Each
 * test checks results by reading the MIDlet's own fields (the board map, the solution zmap, the
 * clock digits casp) and the record stores "nastaveni" and "ulozeni" that the program writes. In
 * the board, a cell holds 0 when empty, its digit when entered, the digit plus 10 when marked as a
 * duplicate, and the digit plus 20 when given, so value % 20 recovers the digit.
 */
package Sudoku;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/** One test for each job of shared/jobs.md, in its order. */
public class JobsTest extends HostTest {

    @Test
    public void startShowsTheMainMenuWithIcons() {
        assertEquals("Sudoku", title());
        assertArrayEquals(new String[] {"Nová hra", "Řešič sudoku", "Načíst hru", "Nejlepší časy", "Nastavení",
                "O aplikaci", "Konec"}, items(s.lst_menu));
        // Each of the seven menu entries must carry an icon, not only the first.
        for (int i = 0; i < 7; i++) assertNotNull(s.lst_menu.getImage(i));
    }

    @Test
    public void newGameLocksGivensOfItsOnlySolution() {
        // the first random seed digits of this sequence have no full grid, and a later search runs
        // past 50 calls: generovat starts over, and no stopped search goes on as the solver
        s.nahoda = new Random(257);
        // Difficulty entry 0 leads on to the layout question ress_menu, which must be waited for
        // before its entry 1 is chosen.
        choose(s.lst_menu, 0);
        choose(s.obt_menu, 0);
        until(() -> s.disp.getCurrent() == s.ress_menu);
        choose(s.ress_menu, 1);
        boardReady();
        // The list indexes are stored as different values: difficulty entry 0 becomes obtiznost 1
        // and layout entry 1 becomes dtgen 2.
        assertEquals(1, s.obtiznost);
        assertEquals(2, s.dtgen);
        int[][] givens = new int[9][9];
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                int v = s.mc.map[x][y];
                // A given must equal its solution digit plus 20, so givens never disagree with
                // zmap; v % 20 strips the given flag into the grid checked below.
                assertTrue(v == 0 || v == s.zmap[x][y] + 20);
                givens[x][y] = v % 20;
            }
        }
        // A limit of 1 is enough to show that zmap is a full, consistent grid. A limit of 2 on the
        // givens is the smallest that can tell one solution from several, so a result of 1 means
        // the puzzle is unique.
        assertEquals(1, solutions(s.zmap, 1));
        assertEquals(1, solutions(givens, 2));
        assertEquals(0, s.slmap[0][0][1]);
        // casp[1..6] are the clock's digits, and all of them must start at zero.
        for (int i = 1; i < 7; i++) assertEquals(0, s.mc.casp[i]);
        // the 15 unchecked blanks of this sequence leave several solutions: the removal starts over
        s.nahoda = new Random(99);
        newGame(0);
        // The givens are rebuilt from the new board and checked for a unique solution again.
        for (int i = 0; i < 81; i++) givens[i % 9][i / 9] = s.mc.map[i % 9][i / 9] % 20;
        assertEquals(1, solutions(givens, 2));
    }

    @Test
    public void playMovesWritesRefusesGivensAndChecks() {
        // With kchyb off, a wrong digit stays unmarked until ZKON is used.
        s.kchyb = false;
        newGame(0);
        game(Canvas.RIGHT);
        key(Canvas.KEY_NUM2);
        // The cursor starts at column 5, row 5. RIGHT takes it to 6,5 and key 2 to 6,4; keys 4 and
        // 8 then move it back, giving 5,4 and then 5,5.
        assertEquals(6, s.mc.kurx);
        assertEquals(4, s.mc.kury);
        key(Canvas.KEY_NUM4);
        key(Canvas.KEY_NUM8);
        assertEquals(5, s.mc.kurx);
        assertEquals(5, s.mc.kury);
        // find scans row by row, so e is the first empty cell and g the first given cell in that
        // order.
        int[] e = find(false), g = find(true);
        fire(g[0] + 1, g[1] + 1);
        assertEquals(1, s.mc.nel);
        key(Canvas.KEY_NUM1);
        // Key 1 after FIRE on a given leaves the cell at its given value plus 20.
        assertEquals(s.zmap[g[0]][g[1]] + 20, s.mc.map[g[0]][g[1]]);
        write(e[0] + 1, e[1] + 1, s.zmap[e[0]][e[1]]);
        assertEquals(s.zmap[e[0]][e[1]], s.mc.map[e[0]][e[1]]);
        write(e[0] + 1, e[1] + 1, 0);
        assertEquals(0, s.mc.map[e[0]][e[1]]);
        // a digit given elsewhere in the same row: manual checking marks it on Zkontrolovat only
        int x = 0;
        while (s.mc.map[x][e[1]] < 20) x++;
        // The loop stops at the first given in e's row. Subtracting 20 gives its digit, which
        // can't be e's solution digit because the givens agree with zmap.
        int twin = s.mc.map[x][e[1]] - 20;
        write(e[0] + 1, e[1] + 1, twin);
        // The pause leaves room for any background check, so the equality shows that nothing
        // marked the duplicate while kchyb was off.
        sleep(300);
        assertEquals(twin, s.mc.map[e[0]][e[1]]);
        s.mc.commandAction(s.mc.ZKON, s.mc);
        until(() -> s.mc.map[e[0]][e[1]] == twin + 10);
        write(e[0] + 1, e[1] + 1, 0);
        // Once kchyb is set on the canvas, the duplicate is marked as soon as it is written, with
        // no ZKON.
        s.mc.kchyb = true;
        write(e[0] + 1, e[1] + 1, twin);
        until(() -> s.mc.map[e[0]][e[1]] == twin + 10);
        // Only the entered digit is marked; the given twin keeps its plus-20 value.
        assertEquals(twin + 20, s.mc.map[x][e[1]]);
        until(() -> s.mc.casp[1] > 0);
    }

    @Test
    public void finishedGameEntersTheBestTimes() throws Exception {
        newGame(0);
        int[] e = find(false);
        // The board is filled straight through map, so only the last cell goes through the keys,
        // and that write finishes the game.
        solveAllBut(e);
        write(e[0] + 1, e[1] + 1, s.zmap[e[0]][e[1]]);
        until(() -> s.disp.getCurrent() == s.f && "Hra dokončena".equals(title()));
        assertTrue(text().contains("otížnost: lehká"));
        // The clock is read before the game ends, e.g. casp[2] = 1 and casp[1] = 7 give 17
        // seconds, shown as 00:00:17 below.
        long seconds = seconds(s.mc.casp);
        assertTrue(text().contains("čas: 00:00:" + s.mc.casp[2] + s.mc.casp[1]));
        s.commandAction(s.DOKONCENO, s.f);
        until(() -> "Poradi 1".equals(title()));
        s.i5.setString("Jana");
        s.commandAction(s.PORADI, s.f);
        until(() -> s.disp.getCurrent() == s.lst_menu);
        // Record 2 of "nastaveni" is this difficulty's table: pairs of a UTF name and a long
        // number of seconds. An unused place holds "prázdné" with -1.
        DataInputStream times = record("nastaveni", 2);
        assertEquals("Jana", times.readUTF());
        assertEquals(seconds, times.readLong());
        assertEquals("prázdné", times.readUTF());
        assertEquals(-1, times.readLong());
    }

    @Test
    public void hintsRevealACellMarkErrorsOrSolveAll() {
        s.kchyb = false;
        newGame(0);
        int filled = count();
        // Hint 0 fills exactly one more cell and sets napovedap.
        hint(0);
        until(() -> count() == filled + 1);
        assertTrue(s.napovedap);
        int[] e = find(false);
        // zmap % 9 + 1 always gives a different digit in 1..9, e.g. 9 becomes 1 and 4 becomes 5.
        int wrong = s.zmap[e[0]][e[1]] % 9 + 1;
        write(e[0] + 1, e[1] + 1, wrong);
        hint(1);
        // Hint 1 marks the wrong entry with plus 10 even though kchyb is off.
        until(() -> s.mc.map[e[0]][e[1]] == wrong + 10);
        hint(2);
        boardReady();
        // Hint 2 fills the whole board with its solution and sets ukaz.
        assertTrue(s.mc.ukaz);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) assertEquals(s.zmap[x][y], s.mc.map[x][y] % 20);
        }
    }

    @Test
    public void saveListsNewDeletesAndOverwritesTheChosenSave() throws Exception {
        newGame(0);
        save("alfa");
        save("beta");
        openSaves();
        // After the new-save entry, saves are listed by name; later delta is listed before gama
        // although it was saved after it.
        assertArrayEquals(new String[] {"<Nové uložení>", "alfa", "beta"}, items(s.save_menu));
        s.save_menu.setSelectedIndex(1, true);
        s.commandAction(s.DELETE, s.save_menu);
        // DELETE first asks for confirmation on a form naming the chosen save; ANO2 confirms it.
        assertTrue(text().contains("alfa"));
        s.commandAction(s.ANO2, s.f);
        until(() -> s.disp.getCurrent() == s.save_menu && s.save_menu.size() == 2);
        choose(s.save_menu, 1);
        // Choosing an existing save puts its name in i1 for editing.
        assertEquals("beta", s.i1.getString());
        s.i1.setString("gama");
        s.commandAction(s.ULOZIT1, s.f);
        // Saving under a changed name asks before overwriting the chosen save.
        assertTrue(text().contains("přepsat hru: beta"));
        s.commandAction(s.ANO5, s.f);
        until(() -> s.disp.getCurrent() == s.mc);
        save("delta");
        openSaves();
        assertArrayEquals(new String[] {"<Nové uložení>", "delta", "gama"}, items(s.save_menu));
        // beta was record 2, and the overwrite reuses that record id, now holding a boolean and
        // then the new name.
        DataInputStream gama = record("ulozeni", 2);
        assertFalse(gama.readBoolean());
        assertEquals("gama", gama.readUTF());
    }

    @Test
    public void loadRestoresTheSavedGameAndDeletes() {
        newGame(1);
        int[] e = find(false);
        write(e[0] + 1, e[1] + 1, s.zmap[e[0]][e[1]]);
        // The wait ensures the saved clock is not zero.
        until(() -> s.mc.casp[1] > 1);
        save("alfa");
        int[][] board = copy(s.mc.map), solution = copy(s.zmap);
        int clock = seconds(s.mc.casp);
        // obtiznost and zmap are spoiled on purpose, so the load must restore both from the
        // record.
        s.obtiznost = 7;
        choose(s.lst_menu, 2);
        until(() -> s.disp.getCurrent() == s.load_menu);
        assertArrayEquals(new String[] {"alfa"}, items(s.load_menu));
        s.zmap = new int[9][9];
        choose(s.load_menu, 0);
        boardReady();
        assertArrayEquals(board, s.mc.map);
        assertArrayEquals(solution, s.zmap);
        // Difficulty entry 1 is stored as obtiznost 4.
        assertEquals(4, s.obtiznost);
        // The clock may tick once while loading, so one second of difference is allowed.
        assertTrue(seconds(s.mc.casp) - clock <= 1 && seconds(s.mc.casp) >= clock);
        choose(s.lst_menu, 2);
        until(() -> s.disp.getCurrent() == s.load_menu);
        s.commandAction(s.DELETE, s.load_menu);
        s.commandAction(s.ANO2, s.f);
        until(() -> s.disp.getCurrent() == s.load_menu && s.load_menu.size() == 0);
    }

    @Test
    public void customGamePlaysTheEnteredGivensWithoutBestTimes() throws Exception {
        choose(s.lst_menu, 0);
        // Difficulty entry 3 goes straight to the board with no layout question.
        choose(s.obt_menu, 3);
        boardReady();
        String last = SOLUTION.substring(0, 80) + "0";
        type(last);
        // In this entry mode, typed digits become givens: the 5 at the corner is stored as 25.
        assertEquals(25, s.mc.map[0][0]);
        s.mc.commandAction(s.mc.HRAT, s.mc);
        // After HRAT the board plays the typed grid with special set and the clock at zero, and
        // the typed givens stay locked.
        until(() -> s.mc.special && s.mc.start == 0 && s.disp.getCurrent() == s.mc);
        assertEquals(25, s.mc.map[0][0]);
        write(9, 9, cell(SOLUTION, 8, 8));
        until(() -> "Hra dokončena".equals(title()));
        assertTrue(text().contains("vlastní zadání"));
        s.commandAction(s.DOKONCENO, s.f);
        until(() -> s.disp.getCurrent() == s.lst_menu);
        // A custom game is not ranked, so records 2 to 4 stay empty.
        for (int id = 2; id < 5; id++) assertEquals("prázdné", record("nastaveni", id).readUTF());
    }

    @Test
    public void solverListsSolutionsShowsThemAndReturnsToThePuzzle() {
        // With resd off, the solver looks for all solutions, not only the first.
        s.resd = false;
        assertEquals("Nalezeno 1 reseni", solve(PUZZLE));
        choose(s.res_menu, 0);
        boardReady();
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) assertEquals(cell(SOLUTION, x, y), s.mc.map[x][y] % 20);
        }
        // ZPET returns from a shown solution to the list, and ZPET1 returns from the list to the
        // entered puzzle.
        s.mc.commandAction(s.mc.ZPET, s.mc);
        until(() -> s.disp.getCurrent() == s.res_menu);
        s.commandAction(s.ZPET1, s.res_menu);
        boardReady();
        assertTrue(s.mc.resit);
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // The entered digits come back as givens, plus 20.
                assertEquals(cell(PUZZLE, x, y) == 0 ? 0 : cell(PUZZLE, x, y) + 20, s.mc.map[x][y]);
            }
        }
    }

    @Test
    public void bestTimesShowTenEmptyPlaces() {
        choose(s.lst_menu, 3);
        until(() -> s.disp.getCurrent() == s.score_menu);
        choose(s.score_menu, 2);
        until(() -> "Nejlepší časy".equals(title()));
        // A limit of -1 keeps trailing empty parts, so the number of parts minus one counts each
        // "--:--:--".
        assertEquals(10, text().split("--:--:--", -1).length - 1);
        assertTrue(text().startsWith("1.\nprázdné\n"));
    }

    @Test
    public void settingsAreKeptAcrossARestart() {
        choose(s.lst_menu, 4);
        choose(s.nastav_menu, 0);
        s.cg1.setSelectedIndex(0, true);
        s.cg2.setSelectedIndex(1, true);
        s.commandAction(s.ZPET2, s.f);
        choose(s.nastav_menu, 1);
        s.cg14.setSelectedIndex(1, true);
        s.commandAction(s.ZPET12, s.f);
        choose(s.nastav_menu, 2);
        s.cg10.setSelectedIndex(1, true);
        s.cg13.setSelectedIndex(0, true);
        s.commandAction(s.ZPET8, s.f);
        choose(s.nastav_menu, 3);
        choose(s.bar_menu, 1);
        // Choosing entry 1 in bar_menu sets sbar to 6.
        until(() -> s.sbar == 6);
        // Choice 9 of cg3 opens the RGB form f2; choice 3 sets pam to 3.
        s.cg3.setSelectedIndex(9, true);
        until(() -> s.disp.getCurrent() == s.f2);
        rgb("10", "20", "30");
        until(() -> s.disp.getCurrent() == s.f);
        s.cg3.setSelectedIndex(3, true);
        until(() -> s.pam == 3);
        s.cg3.setSelectedIndex(9, true);
        until(() -> s.disp.getCurrent() == s.f2);
        // Reopening the RGB form shows the last accepted values.
        assertEquals("10", s.i2.getString());
        rgb("255", "0", "300");
        sleep(300);
        // A component over 255 gives the "Chyba" screen instead of taking the colour; OK1 returns
        // to the RGB form.
        assertEquals("Chyba", title());
        s.commandAction(s.OK1, s.f2);
        until(() -> "vlastni barva".equals(title()));
        rgb("40", "50", "60");
        until(() -> s.disp.getCurrent() == s.f);
        s.commandAction(s.ZPET6, s.f);
        s.commandAction(s.ZPET9, s.bar_menu);
        // Konec from the menu ends the MIDlet. initMIDlet then starts a new instance, which must
        // read back each setting chosen above.
        choose(s.lst_menu, 6);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Sudoku_2 again = (Sudoku_2) MIDletBridge.getCurrentMIDlet();
        assertNotSame(s, again);
        assertFalse(again.kchyb);
        assertEquals(2, again.tgen);
        assertFalse(again.resd);
        assertTrue(again.pomocc);
        assertFalse(again.hod);
        assertEquals(10, again.bar[2]);
        assertArrayEquals(new int[] {40, 50, 60}, new int[] {again.vbar[1][2], again.vbar[2][2], again.vbar[3][2]});
    }

    @Test
    public void aboutNamesAuthorAndVersion() {
        choose(s.lst_menu, 5);
        until(() -> "O aplikaci".equals(title()));
        // text() joins each item's label and text with no separator, so they run together here.
        assertEquals("Autor:Jan NovákE-mail:autor@mail.example"
                + "Homepage:http://www.sudoku.example" + "Verze midletu:1.2.0", text());
    }

    @Test
    public void exitAsksInTheSolverAndGameAndEndsFromTheMenu() throws Exception {
        choose(s.lst_menu, 1);
        boardReady();
        s.mc.commandAction(s.mc.KONEC, s.mc);
        until(() -> "Konec".equals(title()));
        assertEquals("Opravdu chcete ukončit řešič?", text());
        // In the solver, Konec asks first; NE1 keeps the board.
        s.commandAction(s.NE1, s.f);
        until(() -> s.disp.getCurrent() == s.mc);
        newGame(0);
        s.mc.commandAction(s.mc.KONEC, s.mc);
        until(() -> "Konec".equals(title()));
        assertEquals("Opravdu chcete ukončit hru?", text());
        s.commandAction(s.ANO1, s.f);
        until(() -> s.disp.getCurrent() == s.lst_menu);
        choose(s.lst_menu, 6);
        assertNotSame(s, MIDletBridge.getCurrentMIDlet());
        // Ending from the menu writes record 1 of "nastaveni", whose first boolean is true here.
        assertTrue(record("nastaveni", 1).readBoolean());
    }

    @Test
    public void pauseStopsTheClockAndResumeKeepsTheBoard() throws Exception {
        // Pausing and resuming at the menu keeps the menu showing.
        MIDletBridge.getMIDletAccess(s).pauseApp();
        MIDletBridge.getMIDletAccess(s).startApp();
        assertSame(s.lst_menu, s.disp.getCurrent());
        newGame(0);
        game(Canvas.UP);
        until(() -> s.mc.casp[1] > 0);
        MIDletBridge.getMIDletAccess(s).pauseApp();
        sleep(150);
        // The short sleep lets a tick that was already running finish before the frozen value is
        // read.
        int seconds = s.mc.casp[1];
        sleep(1300);
        assertEquals(seconds, s.mc.casp[1]);
        // While paused the clock stays still, pause is set and povyg is not.
        assertTrue(s.mc.pause && !s.mc.povyg);
        MIDletBridge.getMIDletAccess(s).startApp();
        sleep(200);
        assertSame(s.mc, s.disp.getCurrent());
    }
}
