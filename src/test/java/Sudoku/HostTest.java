package Sudoku;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Sudoku_2 in MicroEmulator's headless host and drives it as a user does. */
public abstract class HostTest {
    /** A solved grid, row by row, and a puzzle of it with one solution. */
    static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";
    static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";

    Sudoku_2 s;

    @Before
    public void start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Sudoku.Sudoku_2"});
        s = (Sudoku_2) MIDletBridge.getCurrentMIDlet();
        until(() -> s.disp.getCurrent() == s.lst_menu);
    }

    /** Ends the MIDlet as the host does, so its destroyApp can't write into the next test's store. */
    @After
    public void end() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m instanceof Sudoku_2) m.notifyDestroyed();
    }

    void until(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) return;
            sleep(20);
        }
        fail("timed out; showing " + s.disp.getCurrent());
    }

    void choose(List list, int index) {
        list.setSelectedIndex(index, true);
        s.commandAction(List.SELECT_COMMAND, list);
    }

    /** The board is showing and has taken its map, clock and settings from the MIDlet. */
    void boardReady() {
        until(() -> s.mc != null && s.disp.getCurrent() == s.mc && s.mc.start == 0);
    }

    void newGame(int difficulty) {
        choose(s.lst_menu, 0);
        choose(s.obt_menu, difficulty);
        choose(s.ress_menu, 0);
        boardReady();
    }

    void key(int code) {
        s.mc.keyPressed(code);
    }

    void game(int action) {
        key(s.mc.getKeyCode(action));
    }

    /** Moves the cursor with the arrows to column x, row y (1..9) and presses FIRE. */
    void fire(int x, int y) {
        while (s.mc.kurx < x) game(Canvas.RIGHT);
        while (s.mc.kurx > x) game(Canvas.LEFT);
        while (s.mc.kury < y) game(Canvas.DOWN);
        while (s.mc.kury > y) game(Canvas.UP);
        game(Canvas.FIRE);
    }

    /** Writes a digit (0 clears) at column x, row y (1..9). */
    void write(int x, int y, int digit) {
        fire(x, y);
        key(Canvas.KEY_NUM0 + digit);
    }

    /** Types every digit of a grid string (row by row) into the board. */
    void type(String grid) {
        for (int i = 0; i < grid.length(); i++) {
            if (grid.charAt(i) != '0') write(i % 9 + 1, i / 9 + 1, grid.charAt(i) - '0');
        }
    }

    static int cell(String grid, int x, int y) {
        return grid.charAt(y * 9 + x) - '0';
    }

    int[] find(boolean given) {
        for (int i = 0; i < 81; i++) {
            int v = s.mc.map[i % 9][i / 9];
            if (given ? v > 20 : v == 0) return new int[] {i % 9, i / 9};
        }
        throw new AssertionError("no such cell");
    }

    /** Puts its solution into every empty cell of the board but the one at e. */
    void solveAllBut(int[] e) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (s.mc.map[x][y] == 0 && (x != e[0] || y != e[1])) s.mc.map[x][y] = s.zmap[x][y];
            }
        }
    }

    int count() {
        int n = 0;
        for (int i = 0; i < 81; i++) if (s.mc.map[i % 9][i / 9] > 0) n++;
        return n;
    }

    void hint(int kind) {
        s.mc.commandAction(s.mc.POMOC, s.mc);
        until(() -> s.disp.getCurrent() == s.pomoc_menu);
        choose(s.pomoc_menu, kind);
        until(() -> "Otázka".equals(title()));
        s.commandAction(s.ANO6, s.f);
    }

    void openSaves() {
        s.mc.commandAction(s.mc.SAVE, s.mc);
        until(() -> s.disp.getCurrent() == s.save_menu);
    }

    /** Saves the game under a new name through <Nové uložení>. */
    void save(String name) {
        openSaves();
        choose(s.save_menu, 0);
        until(() -> s.disp.getCurrent() == s.f);
        s.i1.setString(name);
        s.commandAction(s.ULOZIT, s.f);
        until(() -> s.disp.getCurrent() == s.mc);
    }

    /** Enters a grid in the solver and returns the title of the list of solutions. */
    String solve(String grid) {
        choose(s.lst_menu, 1);
        boardReady();
        type(grid);
        s.mc.commandAction(s.mc.RESIT, s.mc);
        until(() -> s.disp.getCurrent() == s.res_menu);
        return title();
    }

    void rgb(String red, String green, String blue) {
        s.i2.setString(red);
        s.i3.setString(green);
        s.i4.setString(blue);
        s.commandAction(s.OK, s.f2);
    }

    static void sleep(int ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    static int seconds(int[] casp) {
        return casp[6] * 36000 + casp[5] * 3600 + casp[4] * 600 + casp[3] * 60 + casp[2] * 10 + casp[1];
    }

    static int[][] copy(int[][] grid) {
        int[][] c = new int[9][];
        for (int i = 0; i < 9; i++) c[i] = grid[i].clone();
        return c;
    }

    /** Counts the solutions of a grid up to a limit, each filled cell first checked against the rest. */
    static int solutions(int[][] g, int limit) {
        for (int i = 0; i < 81; i++) {
            int x = i % 9, y = i / 9, d = g[x][y];
            g[x][y] = 0;
            boolean ok = d == 0 || fits(g, x, y, d);
            g[x][y] = d;
            if (!ok) return 0;
        }
        return count(g, limit);
    }

    private static int count(int[][] g, int limit) {
        for (int i = 0; i < 81; i++) {
            int x = i % 9, y = i / 9;
            if (g[x][y] != 0) continue;
            int n = 0;
            for (int d = 1; d <= 9 && n < limit; d++) {
                if (fits(g, x, y, d)) {
                    g[x][y] = d;
                    n += count(g, limit - n);
                    g[x][y] = 0;
                }
            }
            return n;
        }
        return 1;
    }

    private static boolean fits(int[][] g, int x, int y, int d) {
        for (int k = 0; k < 9; k++) {
            if (g[x][k] == d || g[k][y] == d || g[x / 3 * 3 + k % 3][y / 3 * 3 + k / 3] == d) return false;
        }
        return true;
    }

    String title() {
        return s.disp.getCurrent().getTitle();
    }

    /** The text of the form showing now, once it is s.f or s.f2. */
    String text() {
        until(() -> s.disp.getCurrent() == s.f || s.disp.getCurrent() == s.f2);
        Form form = (Form) s.disp.getCurrent();
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                StringItem item = (StringItem) form.get(i);
                b.append(item.getLabel() == null ? "" : item.getLabel()).append(item.getText());
            }
        }
        return b.toString();
    }

    static String[] items(List list) {
        String[] a = new String[list.size()];
        for (int i = 0; i < a.length; i++) a[i] = list.getString(i);
        return a;
    }

    /** Record id of a store, read as the program writes it. */
    static DataInputStream record(String store, int id) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        byte[] b = rs.getRecord(id);
        rs.closeRecordStore();
        return new DataInputStream(new ByteArrayInputStream(b));
    }
}
