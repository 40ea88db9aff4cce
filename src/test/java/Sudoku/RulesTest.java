/*
 * Checks the rules behind the jobs by calling the MIDlet's methods directly (kontrola, komplete,
 * save) on fresh SCanvas boards, or by writing records into "nastaveni" and "ulozeni" first and
 * then reading them through the program. The solver tests enter grids through HostTest.solve and
 * read the title of the solution list. Board values follow the same encoding: plus 10 for a marked
 * duplicate, plus 20 for a given.
 */
package Sudoku;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules the jobs rest on: solver, checking, best times, saves, clock and layout. */
public class RulesTest extends HostTest {

    @Test
    public void solverStopsAtOneSolutionOrFindsThemAll() {
        // four cells of two rows and two boxes whose digits can swap: two solutions
        StringBuffer two = new StringBuffer(SOLUTION);
        // Row 3 reads 8597614 2 3 and row 4 reads 426853 7 9 1: at columns 5 and 8 the digits 1
        // and 3 can swap between the two rows, so blanking these four cells leaves two solutions.
        for (int i : new int[] {32, 35, 41, 44}) two.setCharAt(i, '0');
        // With resd set, the search stops at the first solution.
        s.resd = true;
        assertEquals("Nalezeno 1 reseni", solve(two.toString()));
        s.resd = false;
        assertEquals("Nalezeny 2 reseni", solve(two.toString()));
        // 16 digits leave far more solutions than slmap's 199 slots: the search stops at the last
        assertEquals("Nalezeny 199 reseni", solve(SOLUTION.substring(0, 16)));
        assertEquals(199, s.res_menu.size());
    }

    @Test
    public void solverRefusesTooFewDigitsThenDuplicates() {
        choose(s.lst_menu, 1);
        boardReady();
        type(SOLUTION.substring(0, 15));
        s.mc.commandAction(s.mc.RESIT, s.mc);
        until(() -> "Chyba".equals(title()));
        // The count of digits is checked before any duplicates.
        assertEquals("Musíte zadat minimalně 16 čisel.", text());
        s.commandAction(s.ZPET4, s.f);
        until(() -> s.disp.getCurrent() == s.mc);
        // Row 2 already holds 5 at column 6, so a 5 at column 7 gives 16 digits with a duplicate
        // in the row.
        write(7, 2, 5);
        s.mc.commandAction(s.mc.RESIT, s.mc);
        until(() -> "Chyba".equals(title()));
        assertEquals("V zadáni je chyba.", text());
    }

    @Test
    public void kontrolaMarksEnteredDuplicatesButNotGivens() {
        s.mc = new SCanvas();
        // 25 is a given 5. The entered 5 in the same row is marked 15, but the given keeps 25.
        s.mc.map[0][0] = 25;
        s.mc.map[3][0] = 5;
        s.mc.map[8][1] = 7;
        // The two entered 7s share column 8, and the 3s at 4,4 and 5,5 share the centre box; each
        // of them is marked. The lone 9 is not.
        s.mc.map[8][5] = 7;
        s.mc.map[4][4] = 3;
        s.mc.map[5][5] = 3;
        s.mc.map[6][6] = 9;
        s.kontrola();
        assertEquals(25, s.mc.map[0][0]);
        assertEquals(15, s.mc.map[3][0]);
        assertEquals(17, s.mc.map[8][1]);
        assertEquals(17, s.mc.map[8][5]);
        assertEquals(13, s.mc.map[4][4]);
        assertEquals(13, s.mc.map[5][5]);
        assertEquals(9, s.mc.map[6][6]);
        s.mc.map[8][5] = 0;
        // kontrola also clears marks: once the other 7 is gone, 17 goes back to 7.
        s.kontrola();
        assertEquals(7, s.mc.map[8][1]);
    }

    @Test
    public void bestTimesRankANewTimeAndShowHhMmSs() throws Exception {
        choose(s.lst_menu, 3);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeUTF("A");
        out.writeLong(100);
        out.writeUTF("B");
        // The table holds A at 100 s (00:01:40), B at 5025 s (01:23:45) and eight empty places.
        out.writeLong(5025);
        for (int i = 0; i < 8; i++) {
            out.writeUTF("prázdné");
            out.writeLong(-1);
        }
        RecordStore rs = RecordStore.openRecordStore("nastaveni", true);
        rs.setRecord(2, b.toByteArray(), 0, b.size());
        rs.closeRecordStore();
        s.obtiznost = 1;
        s.mc = new SCanvas();
        // casp[3] is minutes and casp[2] tens of seconds, so 2*60 + 3*10 = 150 s, which ranks
        // between A and B, as "Poradi 2" shows.
        s.mc.casp[3] = 2;
        s.mc.casp[2] = 3;
        s.komplete();
        s.commandAction(s.DOKONCENO, s.f);
        until(() -> "Poradi 2".equals(title()));
        s.i5.setString("C");
        s.commandAction(s.PORADI, s.f);
        choose(s.lst_menu, 3);
        choose(s.score_menu, 0);
        until(() -> "Nejlepší časy".equals(title()));
        assertTrue(text().startsWith("1.\nA\n00:01:40\n2.\nC\n00:02:30\n3.\nB\n01:23:45\n4.\nprázdné\n--:--:--\n"));
        // with a hint used the game leaves the table as it is
        s.napovedap = true;
        s.mc.casp[3] = 0;
        s.komplete();
        s.commandAction(s.DOKONCENO, s.f);
        until(() -> s.disp.getCurrent() == s.lst_menu);
        DataInputStream times = record("nastaveni", 2);
        assertEquals("A", times.readUTF());
        assertEquals(100, times.readLong());
    }

    @Test
    public void hintRevealsOnlyACellStillEmptyOnTheBoard() {
        newGame(0);
        int[] e = find(false);
        solveAllBut(e);
        // a full board with a wrong digit has no cell to reveal
        write(e[0] + 1, e[1] + 1, s.zmap[e[0]][e[1]] % 9 + 1);
        // A value above 10 shows that the wrong digit is marked.
        until(() -> s.mc.map[e[0]][e[1]] > 10);
        int[][] full = copy(s.mc.map);
        hint(0);
        until(() -> s.disp.getCurrent() == s.mc);
        // With no empty cell, hint 0 leaves every cell, the wrong one included, unchanged.
        assertArrayEquals(full, s.mc.map);
        write(e[0] + 1, e[1] + 1, 0);
        hint(0);
        assertEquals(s.zmap[e[0]][e[1]], s.mc.map[e[0]][e[1]]);
    }

    @Test
    public void saveRefusesAfterTwoHundredSaves() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("ulozeni", true);
        // 200 records fill "ulozeni" before a save is tried.
        for (int i = 0; i < 200; i++) rs.addRecord(new byte[] {0, 0, 0}, 0, 3);
        rs.closeRecordStore();
        s.mc = new SCanvas();
        s.save();
        choose(s.save_menu, 0);
        until(() -> "Chyba".equals(title()));
        assertEquals("Maximalní počet uložení. Limit je 200.", text());
    }

    @Test
    public void newGameAfterALoadedOneStartsAtZero() throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeBoolean(false);
        out.writeUTF("hra");
        for (int i = 0; i < 81; i++) out.writeInt(cell(PUZZLE, i % 9, i / 9) == 0 ? 0 : cell(PUZZLE, i % 9, i / 9) + 20);
        // casp[2] = 1 and casp[1] = 3 make 13 seconds.
        for (int i = 0; i < 7; i++) out.writeInt(i == 2 ? 1 : i == 1 ? 3 : 0); // 00:00:13
        out.writeInt(1);
        out.writeBoolean(false);
        // The record is laid out as a boolean, a name, 81 board ints, 7 clock ints, an int, a
        // boolean and 81 solution ints.
        for (int i = 0; i < 81; i++) out.writeInt(cell(SOLUTION, i % 9, i / 9));
        RecordStore rs = RecordStore.openRecordStore("ulozeni", true);
        rs.addRecord(b.toByteArray(), 0, b.size());
        rs.closeRecordStore();
        choose(s.lst_menu, 2);
        choose(s.load_menu, 0);
        boardReady();
        assertTrue(seconds(s.mc.casp) >= 13);
        newGame(0);
        // A new game must not take over the loaded clock.
        assertEquals(0, seconds(s.mc.casp));
    }

    @Test
    public void storedLayoutSettingSkipsTheQuestion() {
        // With tgen stored as 1, no layout question is built and dtgen becomes 1; difficulty entry
        // 2 is stored as obtiznost 7.
        s.tgen = 1;
        choose(s.lst_menu, 0);
        choose(s.obt_menu, 2);
        boardReady();
        assertNull(s.ress_menu);
        assertEquals(7, s.obtiznost);
        assertEquals(1, s.dtgen);
        assertTrue(count() < 81);
    }
}
