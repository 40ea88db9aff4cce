/*
 * Draws and drives a 9x9 Sudoku board on an MIDP canvas. map holds each cell's value, keyPressed
 * moves a cursor and writes digits into the board, and paint redraws everything from that shared
 * state: the grid, the digits, the cursor, a six-digit clock and centred messages. Colours arrive
 * as codes in bar, which paint turns into RGB in vbar. Cell size and offsets are recomputed on
 * every paint until the first key press sets jednou. Menu commands, a changed cell and a full
 * board do not act directly; they only raise flags on this object, such as kontrola, hledej1,
 * saveo or zpet2, while next sets komplete only when no cell holds a value from 11 to 19.
 */
package Sudoku;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Acts as its own CommandListener: each paint registers it and adds the commands that fit the
 * current state.
 */
public class SCanvas extends Canvas implements CommandListener
{
	/**
	 * Holds one colour code per slot 1-9, and index 0 is unused. paint maps codes 1-9 to RGB in
	 * vbar; any other code leaves that slot's previous RGB, which is black at the start.
	 */
	int [] bar = new int [10]; //uchovává pro vykreslení aktuální barvy
	
	boolean komplete = false; // je jednotlivec hry/zkonroly ukončen
	boolean generuj = false; //žádost o vygenerování nové hry
	boolean mensi = true; // je to hra o větší?
	boolean pomocc = false; //jestli ukazuje grafickou pomoc
	
	/**
	 * When true, entered digits get 20 added (21-29), the locked-cell check is skipped, the clock
	 * is hidden, and RESIT is offered instead of the check and save commands.
	 */
	boolean resit = false; // jestli se jedna o rešení či hru
	/**
	 * When true, paint offers HRAT next to KONEC and none of the other game commands, and
	 * keyPressed skips the full-board check.
	 */
	boolean vlastni = false; // jestli mám nastavena plná pole
	boolean kontrola = false; //probíhá kontrola (hra/plná pole)
	/**
	 * When true, a key press only sets jednou and zalo, and paint hides the cursor and clock and
	 * offers ZPET, or KONEC if konec1 is set.
	 */
	boolean ukaz = false; //máme při vyšší bloky aby se nepsali naky cuzí
	boolean hrat = false; //chceme hrat?
	/**
	 * When true, every press that changes a cell's value requests kontrola, and ZKON is not
	 * offered.
	 */
	boolean kchyb = false; //kontrolovat v průběhu?
	/**
	 * The Pauza box is shown only while povyg is false; any press with ukaz false clears both.
	 */
	boolean pause = false; // pauza
	boolean firepredtim = false; // ukazuje na zmacknuti

	
	/**
	 * While true and nel is 0, paint shows the Zadejte číslo box, and the next digit key writes
	 * into the cursor cell.
	 */
	boolean fire = false; // pokud je true, čeká se na zadání čísla
	
	/**
	 * 1-based cursor column and row, clamped to 1-9 after every press; map is indexed with kurx-1,
	 * kury-1, and 5,5 is the centre cell.
	 */
	int	kurx = 5; //souradnice kurzoru
	int kury = 5; 
	/**
	 * Pixel offset of the cursor cell from the grid origin (plusx, plusy+pbunka). keyPressed
	 * recomputes it; paint seeds it once with 4*bunka+2, the value for cell 5,5.
	 */
	int obdelnikx = 1; // pozice kurzoru pro vykresleni
	int obdelniky = 1;
	/**
	 * Margins that centre the grid, plus the clock row when hod is set, within the canvas.
	 */
	int plusx = 0; //posunuti vychozi sour v y i x
	int plusy = 0;
	int xx;
	int yy;
	
	/**
	 * Extra pixel shift added from the fourth and seventh column (vb) and row (vc) onward, so it
	 * is 0, 1 or 2; it leaves the 1 px gaps that set the 3x3 blocks apart.
	 */
	int vb; //hladic
	int vc;
	int zpet = 0; //zmacknuto Konec
	/**
	 * Set to 1 when digit entry is opened on a locked cell outside resit. paint then shows Nelze,
	 * and the next press cancels the entry.
	 */
	int nel = 0; //jedna jestli se čislo neda tam dat
	int klavesa5 = 0; // klavesa 5 ma vic vyznamu
	int start = 0;
	int help = 0;
	int cisla;
	int zamcena;
	int chybna;
	int mrizka;
	int pozadim;
	int pozadi;
	int kurzor;
	int pozadim1;
	
	int nevim = 0;
	int saveo = 0; //zmacknuto Ulozit
	int hledej1 = 0; //zmacknuto Resit
	int ktere = 0;
	int zpet2 = 0; //zmacknuto Zpet
	
	int urcite;
	/**
	 * Never below 10 after layout.
	 */
	int bunka; //rozmer bunky
	/**
	 * Pixel size of one unit of the 5x8 digit glyphs. For example, a 26 px cell gives 2, and any
	 * cell from 10 to 19 px gives 1.
	 */
	int pomer; //vetsi - mensi
	/**
	 * Offsets that centre a 5-unit-wide, 8-unit-tall glyph inside a cell.
	 */
	int centerx; //na stred
	int centery;//na stred
	int zalo; //puvodni hodnota policka ke kontrole zmeny
	
	/**
	 * False until the first key press. While false, paint recomputes colours and layout on every
	 * call; afterwards both stay fixed.
	 */
	boolean jednou = false;
	/**
	 * Guards the one-time seeding of the cursor box.
	 */
	boolean jednou2 = false;
	/**
	 * povyg1 is read only while jednou is false; it then sets pause and povyg, which pauses
	 * without showing the Pauza box.
	 */
	boolean povyg = false;
	boolean povyg1 = false;
	
	int cas;
	int bunka1; //pro vypocet velikosti bunky
	/**
	 * Equals bunka when hod is set and 0 otherwise, which shifts the grid down by one cell row.
	 */
	int pbunka; //misto nad mrizkou pro kresleni casu
	/**
	 * When true, layout reserves a tenth cell row above the grid for the clock.
	 */
	boolean hod = true; //jestli se kresli cas
	
	boolean zmacknuto; //byla stisknuta herni klavesa pohybu
	boolean cancel = false;
	
	Font font;
	
	/**
	 * Rows 1-3 hold red, green and blue per slot; row 0 is unused. Slots: 1 digits, 2 digits of
	 * values 21-29, 3 cell fill for values 11-19, 4 cell lines, 5 and 6 alternating block fills, 7
	 * background, 8 cursor, 9 clock.
	 */
	int [][] vbar = new int [4][10]; //uchovava pro vykreslení aktualni barvy
	
	/**
	 * Indexed map[column][row]. 0 is empty, 1-9 are plain digits, 11-19 are digits on a slot-3
	 * fill, 21-29 are digits in slot 2. keyPressed writes 21-29 under resit and 1-9 otherwise, and
	 * outside resit any cell above 19 cannot be edited.
	 */
	int [][] map = new int [9][9]; //uchovava mapu
	/**
	 * paint reads indices 1-6, showing casp[6] leftmost and casp[1] rightmost; index 0 is not
	 * drawn.
	 */
	int [] casp = new int [7]; //cislice casu
	boolean pomoc = false;
	/**
	 * With ukaz set, this makes paint offer KONEC instead of ZPET.
	 */
	boolean konec1 = false; //kdyz je true ukaze posle kontroly konec
	/**
	 * Set by keyPressed when no cell is 0, together with the kontrola request.
	 */
	boolean potvrdit = false;
	/**
	 * When true, POMOC is not offered.
	 */
	boolean special = false;
	
	Sudoku_2 mid;
	
	Command KONEC = new Command ("Konec",Command.EXIT,1);
	Command ZKON = new Command ("Zkontrolovat",Command.OK,1);
	Command SAVE = new Command ("Uložit",Command.OK,1);
	Command RESIT = new Command ("Resit",Command.OK,1);
	Command ZPET = new Command ("Zpet",Command.BACK,1);
	Command HRAT = new Command ("Hrat",Command.OK,1);
	Command POMOC = new Command ("Nápověda",Command.OK,1);
	
	/**
	 * An empty board is all zeros; start is set to 1 and is not read elsewhere in this class.
	 */
	public SCanvas()
	{
		int i, j;
		for (j = 0; j < 9; j++)
		{
			for (i = 0; i < 9; i++)
			{
				map[i][j] = 0;
			}
		}	
		start = 1;
	}
	
	/**
	 * Records each request in a flag, or through gene or kontrola, then repaints; none of these
	 * flags is read in this class. The tests are independent ifs, but each Command is a distinct
	 * object, so one call matches at most one.
	 */
	public void commandAction(Command c,Displayable s)
	{
		if(c == ZKON)
		{
			kontrola();
		}
		if(c == KONEC)
		{
			zpet = 1;
		}
		if(c == SAVE)
		{
			saveo = 1;
		}
		if(c == RESIT)
		{
			gene();
		}
		if(c == ZPET)
		{
			zpet2 = 1;
		}
		if (c == HRAT)
		{
			hrat = true;
		}
		if (c == POMOC)
		{
			pomoc = true;
		}
		repaint();
	}
	
	/**
	 * Draws in layers, each over the last: background, block fills, cell outlines and frame,
	 * digits, cursor, clock, centred messages, then the commands for the current state. The first
	 * block supplies the layout and runs only until the first key press.
	 */
	public void paint(Graphics g)
	{
	if(jednou == false)// dokud nebyla stisknuta klavesa, prepocita barvy a rozmery
	{
		font = g.getFont();
			// Maps each code 1-9 to RGB; for example, code 2 gives 255,0,0 and code 9 gives mid
			// grey.
			for(int j = 1; j < 10; j++)
			{
				if(bar[j] == 1)
				{
					vbar[1][j] = 0;
					vbar[2][j] = 0;
					vbar[3][j] = 255;
				}
				if(bar[j] == 2)
				{
					vbar[1][j] = 255;
					vbar[2][j] = 0;
					vbar[3][j] = 0;
				
				}
				if(bar[j] == 3)
				{
					vbar[1][j] = 0;
					vbar[2][j] = 255;
					vbar[3][j] = 0;
				}
				if(bar[j] == 4)
				{
					vbar[1][j] = 255;
					vbar[2][j] = 255;
					vbar[3][j] = 0;
				
				}
				if(bar[j] == 5)
				{
					vbar[1][j] = 128;
					vbar[2][j] = 0;
					vbar[3][j] = 255;
				
				}
				if(bar[j] == 6)
				{
					vbar[1][j] = 0;
					vbar[2][j] = 255;
					vbar[3][j] = 255;
				
				}
				if(bar[j] == 7)
				{
					vbar[1][j] = 0;
					vbar[2][j] = 0;
					vbar[3][j] = 0;
				
				}
				if(bar[j] == 8)
				{
					vbar[1][j] = 255;
					vbar[2][j] = 255;
					vbar[3][j] = 255;
				
				}
				if(bar[j] == 9)
				{
					vbar[1][j] = 128;
					vbar[2][j] = 128;
					vbar[3][j] = 128;
				
				}
			}
			// Height must hold 10 cell rows when hod is set (9 rows plus the clock row), else 9,
			// with 6 px spare for the frame and block gaps; width must hold 9 cells plus 6.
			// Example for 240x320 with hod: 314/10=31 and 234/9=26, so bunka is 26, pomer 2,
			// centerx 8, centery 5, plusx 0, plusy 27.
			if (hod)
			{
				bunka = (getHeight() - 6)/10;
			}
			else
			{
				bunka = (getHeight() - 6)/9;
			}
			 
			bunka1 = (getWidth() - 6) / 9;
			if (bunka1 < bunka) bunka = bunka1;
			
			// The floor of 10 keeps pomer at least 1 so digits are drawn; plusx or plusy can then
			// come out negative.
			if(bunka < 10) //kdyby to bylo hodne male
			{
				bunka = 10;
			}
			if (hod)
			{
				pbunka = bunka;
			}
			else
			{
				pbunka = 0;
			}
			pomer = bunka / 10;
			// Half the cell minus half the glyph: a 26 px cell with pomer 2 gives 13-5=8 across
			// and 13-8=5 down.
			centerx = (bunka / 2) - (pomer * 5 / 2);
			centery = (bunka / 2) - (pomer * 8 / 2);
			plusx = ((getWidth() - ((9 * bunka) + (6)))/2);
			
			if (hod)
			{
				plusy = ((getHeight() - ((10 * bunka) + (6))) / 2);
			}
			else
			{
				plusy = ((getHeight() - ((9 * bunka) + (6))) / 2);
			}
			// Cell 5,5 lies after four cells and one block gap, plus the 1 px start offset:
			// 4*bunka+1+1.
			if (jednou2 == false)
			{
				jednou2 = true;
				obdelniky = 4*bunka + 2;
				obdelnikx = 4*bunka + 2;
			}
			// Turns a pending povyg1 into a silent pause during this layout pass.
			if (povyg1)
			{
				povyg1 = false;
				pause = true;
				povyg = true;
			}
		}
	int x1 = g.getClipX();
	int y1 = g.getClipY();
	int w = g.getClipWidth();
	int h = g.getClipHeight();
	// Fills from the clip origin with slot 7.
	g.setColor(vbar[1][7], vbar[2][7], vbar[3][7]); //barva pozadi
	g.fillRect(x1, y1, x1 + w, y1 + h);
	int d = 0;
	
	// d cycles 1,2, so the blocks in loop order (0,0),(0,1),(0,2),(1,0)… take slots 5,6,5,6….
	// Since 3i+j has the same parity as i+j, the corner and centre blocks get slot 5 and the rest
	// slot 6.
	for(int i = 0; i < 3; i++)
	{
		for(int j = 0; j < 3; j++)
		{
		d++;
			if (d == 1) // mrizka 1 - ukaze mrizku
			{
				g.setColor(vbar[1][5], vbar[2][5], vbar[3][5]);
			}
			if (d == 2)
			{
				g.setColor(vbar[1][6], vbar[2][6], vbar[3][6]); //mrizka 2 - ukaze mrizku
				d = 0;
			}
		// Block i starts at plusx+3*i*bunka+i+1. This matches the cell formula below, where vb
		// equals the block index.
		g.fillRect((plusx + i*(3 * bunka) + 3 * i - 2 * i + 1), (plusy + j*(3 * bunka) + 3 * j - 2 * j + 1 + pbunka), 3*bunka, 3*bunka);
		}
	}		
	
	// vb is reset only here, so once i reaches 3 it stays 1 until i reaches 6; vc is reset for
	// every column.
	vb = 0; //tohle je hladic
	for(int i = 0; i < 9; i++)
	{
		vc = 0;
		for(int j = 0; j < 9; j++)
		{
			if(i == 3)
				{
					vb = 1;
				}
				if(i == 6)
				{
					vb = 2;
				}
				if(j == 3)
				{
					vc = 1;
				}
				if(j == 6)
				{
					vc = 2;
				}
			g.setColor(vbar[1][4], vbar[2][4], vbar[3][4]);
			// Each outline spans bunka+1 pixels, so neighbouring cells share an edge line.
			g.drawRect( i * bunka + vb + 1 + plusx, j * bunka + vc + 1 + plusy + pbunka, bunka, bunka);
		}	
	}
		// The frame lies one pixel outside the cells: 0 on the left and top, and 9*bunka+4 on the
		// right and bottom, which is nine cells plus the 1 px offset, two block gaps and one more
		// pixel.
		g.drawLine(0 + plusx,0 + plusy + pbunka, 0 + plusx, 9 * bunka + 4 + plusy + pbunka );//obrys vlevo
		g.drawLine(9 * bunka + 4 + plusx,0 + plusy + pbunka, 9 * bunka + 4 + plusx, 9 * bunka + 4 + plusy + pbunka);//obrys vpravo	
		g.drawLine(0 + plusx,0 + plusy + pbunka, 9 * bunka + 4 + plusx, 0 + plusy + pbunka);//obrys nahore
		g.drawLine(0 + plusx, 9 * bunka + 4 + plusy + pbunka, 9 * bunka + 4 + plusx, 9 * bunka + 4 + plusy + pbunka);//obrys dole
	
//vykresleni cisel v mrizce
for(int z = 0; z < 3; z++)
	{
			// Three passes, one per tens digit z. A cell's value matches at most one pass, so each
			// digit is drawn once and in the style of its range.
			vb = 0; //tohle je hladic
		for(int a = 0; a < 9; a++)
		{
			vc = 0;
			for(int b = 0; b < 9; b++)
			{
				if(a == 3)
				{
					vb = 1;
				}
				if(a == 6)
				{
					vb = 2;
				}
				if(b == 3)
				{
					vc = 1;
				}
				if(b == 6)
				{
					vc = 2;
				}
		// Locals that shadow the fields xx and yy: the glyph origin, centred in the cell. hlx and
		// hly are the cell's top-left corner.
		int xx = a * bunka + 1 + vb + plusx + centerx;
		int yy = b * bunka + 1 + vc + plusy + centery + pbunka;
	
		int hlx = a * bunka + 1 + vb + plusx;
		int hly = b * bunka + 1 + vc + plusy + pbunka;
		// Each cell starts from slot 1, so a colour set for the previous cell does not carry over.
		g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
	
//pocitani jednicky
			if(map[a][b] == 1 + 10*z)
			{
				if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					// The fill starts 1 px inside and is bunka-1 wide, so the cell's outline stays
					// visible.
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
			// Each glyph is a set of rectangles on a 5x8 unit grid scaled by pomer; with pomer 2,
			// this stem is 2 px wide and 16 px tall.
			g.fillRect(1*pomer+ xx, 1*pomer+ yy, 1*pomer, 1*pomer);
			g.fillRect(2*pomer+ xx, 0*pomer+ yy, 1*pomer, 8*pomer);
			g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
			g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
//pocitani dvojky
if(map[a][b] == 2 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
			g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 1*pomer);
			g.fillRect(1*pomer+ xx, 0*pomer+ yy, 3*pomer, 1*pomer);
			g.fillRect(4*pomer+ xx, 1*pomer+ yy, 1*pomer, 3*pomer);
			g.fillRect(3*pomer+ xx, 4*pomer+ yy, 1*pomer, 1*pomer);
			g.fillRect(2*pomer+ xx, 5*pomer+ yy, 1*pomer, 1*pomer);
			g.fillRect(1*pomer+ xx, 6*pomer+ yy, 1*pomer, 1*pomer);
			g.fillRect(0*pomer+ xx, 7*pomer+ yy, 5*pomer, 1*pomer);
				
				g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
		
	//pocitani trojky
			if(map[a][b] == 3 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
				g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 1*pomer);
				g.fillRect(1*pomer+ xx, 0*pomer+ yy, 3*pomer, 1*pomer);
				g.fillRect(4*pomer+ xx, 1*pomer+ yy, 1*pomer, 2*pomer);
				g.fillRect(2*pomer+ xx, 3*pomer+ yy, 2*pomer, 1*pomer);
				g.fillRect(4*pomer+ xx, 4*pomer+ yy, 1*pomer, 3*pomer);
				g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
				g.fillRect(0*pomer+ xx, 6*pomer+ yy, 1*pomer, 1*pomer);
				
				g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
	//pocitani ctyrky
			if(map[a][b] == 4 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(3*pomer+ xx, 0*pomer+ yy, 1*pomer, 8*pomer);
					g.fillRect(0*pomer+ xx, 5*pomer+ yy, 5*pomer, 1*pomer);
					g.fillRect(2*pomer+ xx, 0*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(1*pomer+ xx, 2*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(0*pomer+ xx, 4*pomer+ yy, 1*pomer, 1*pomer);
					
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
		//pocitani patky
			if(map[a][b] == 5 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(0*pomer+ xx, 0*pomer+ yy, 5*pomer, 1*pomer);
					g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 3*pomer);
					g.fillRect(0*pomer+ xx, 3*pomer+ yy, 4*pomer, 1*pomer);
					g.fillRect(4*pomer+ xx, 4*pomer+ yy, 1*pomer, 3*pomer);
					g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(0*pomer+ xx, 6*pomer+ yy, 1*pomer, 1*pomer);
					
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
	//pocitani sestky
			if(map[a][b] == 6 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
				if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(1*pomer+ xx, 0*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 6*pomer);
					g.fillRect(1*pomer+ xx, 3*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(4*pomer+ xx, 4*pomer+ yy, 1*pomer, 3*pomer);
					g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
					
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
	//pocitani sedmicky
			if(map[a][b] == 7 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(0*pomer+ xx, 0*pomer+ yy, 5*pomer, 1*pomer);
					g.fillRect(4*pomer+ xx, 1*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(3*pomer+ xx, 3*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(2*pomer+ xx, 5*pomer+ yy, 1*pomer, 3*pomer);
				
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
	//pocitani osmicky
			if(map[a][b] == 8 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(1*pomer+ xx, 0*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(1*pomer+ xx, 3*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(4*pomer+ xx, 1*pomer+ yy, 1*pomer, 2*pomer);
					g.fillRect(0*pomer+ xx, 4*pomer+ yy, 1*pomer, 3*pomer);
					g.fillRect(4*pomer+ xx, 4*pomer+ yy, 1*pomer, 3*pomer);
					
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
			
	//pocitani devitky
			if(map[a][b] == 9 + 10*z)
			{
if(z == 1)
				{
					g.setColor(vbar[1][3], vbar[2][3], vbar[3][3]);
					g.fillRect(hlx +1, hly +1, bunka-1, bunka-1);
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
				}
if(z == 2)
				{
					g.setColor(vbar[1][2], vbar[2][2], vbar[3][2]);
				}
					g.fillRect(1*pomer+ xx, 0*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(1*pomer+ xx, 4*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(1*pomer+ xx, 7*pomer+ yy, 3*pomer, 1*pomer);
					g.fillRect(0*pomer+ xx, 1*pomer+ yy, 1*pomer, 3*pomer);
					g.fillRect(4*pomer+ xx, 1*pomer+ yy, 1*pomer, 6*pomer);
					
					g.setColor(vbar[1][1], vbar[2][1], vbar[3][1]);
			}
		}
	}
	}
	// Two nested boxes mark the cursor cell. With pomocc they are joined by a full-height column
	// box and a full-width row box through it.
	if(ukaz == false)// tohle drzi ukazatek
		{
			g.setColor(vbar[1][8], vbar[2][8], vbar[3][8]); //barva kurzoru
			g.drawRect(obdelnikx + plusx, obdelniky + plusy + pbunka, bunka, bunka);
			g.drawRect(obdelnikx - 1 + plusx, obdelniky - 1 + plusy + pbunka, bunka + 2, bunka + 2);
			if (pomocc)
			{
				g.drawRect(obdelnikx + plusx, plusy + 1 + pbunka, bunka, 9*bunka + 2);
				g.drawRect(plusx + 1, obdelniky + plusy + pbunka, 9*bunka + 2, bunka);
			}
		}

	g.setColor(0, 0, 0); //barva cary

//vykresleni casu
if(hod && ukaz == false && resit == false)
{
	// casp[pk] with pk=7-k puts casp[6] leftmost. xx is in glyph units and is multiplied by pomer
	// when drawn. ja adds pomer per digit, and wl adds 2*pomer after the second and fourth digits
	// to make room for separators. With pomer 2, k=1 gives ja=1, wl=0 and xx=2+plusx, so its left
	// column is at (2+plusx)*2.
	g.setColor(vbar[1][9], vbar[2][9], vbar[3][9]);
	int ja = -1;
	for(int k = 1; k < 7; k++)
{
	ja += 1*pomer;
	int pk = 7 - k;
	int wl = 0;
	if (k > 2)
	{
		wl += 2*pomer;
	}
	if (k > 4)
		wl += 2*pomer;
		int xx =((k - 1) * 5)+ wl + ja +1+plusx;
		// yy is not scaled and has no pbunka, so the clock sits in the reserved top row.
		int yy = 1 + plusy + centery;
		if(k == 3)
	{
	// Separator dots at glyph rows 2 and 6, placed 3*pomer units left of the third and fifth
	// digits.
	g.fillRect((1 + xx - 3*pomer) * pomer, 2*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((1 + xx - 3*pomer) * pomer, 6*pomer + yy, 1*pomer, 1*pomer);
}
		if(k == 5)
	{
	g.fillRect((1 + xx - 3*pomer) * pomer, 2*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((1 + xx - 3*pomer) * pomer, 6*pomer + yy, 1*pomer, 1*pomer);
}
		// The shapes match the grid glyphs; 0 is drawn only here.
		if(casp[pk] == 0)
	{
g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 6*pomer);
g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 6*pomer);
g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
	}
		if(casp[pk] == 1)
	{
	g.fillRect((1 + xx) * pomer, 1*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((2 + xx) * pomer, 0*pomer + yy, 1*pomer, 8*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
}
		if(casp[pk] == 2)
	{
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((3 + xx) * pomer, 4*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((2 + xx) * pomer, 5*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 6*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 7*pomer + yy, 5*pomer, 1*pomer);
}
		if(casp[pk] == 3)
	{
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((2 + xx) * pomer, 3*pomer + yy, 2*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 4*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 6*pomer + yy, 1*pomer, 1*pomer);
}
		if(casp[pk] == 4)
	{
	g.fillRect((3 + xx) * pomer, 0*pomer + yy, 1*pomer, 8*pomer);
	g.fillRect((0 + xx) * pomer, 5*pomer + yy, 5*pomer, 1*pomer);
	g.fillRect((2 + xx) * pomer, 0*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((1 + xx) * pomer, 2*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((0 + xx) * pomer, 4*pomer + yy, 1*pomer, 1*pomer);
}
		if(casp[pk] == 5)
	{
	g.fillRect((0 + xx) * pomer, 0*pomer + yy, 5*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((0 + xx) * pomer, 3*pomer + yy, 4*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 4*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 6*pomer + yy, 1*pomer, 1*pomer);
}
		if(casp[pk] == 6)
	{
	g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 6*pomer);
	g.fillRect((1 + xx) * pomer, 3*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 4*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
}
		if(casp[pk] == 7)
	{
	g.fillRect((0 + xx) * pomer, 0*pomer + yy, 5*pomer, 1*pomer);
	g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((3 + xx) * pomer, 3*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((2 + xx) * pomer, 5*pomer + yy, 1*pomer, 3*pomer);
}
		if(casp[pk] == 8)
	{
	g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 3*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 2*pomer);
	g.fillRect((0 + xx) * pomer, 4*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((4 + xx) * pomer, 4*pomer + yy, 1*pomer, 3*pomer);
}
if(casp[pk] == 9)
	{
	g.fillRect((1 + xx) * pomer, 0*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 4*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((1 + xx) * pomer, 7*pomer + yy, 3*pomer, 1*pomer);
	g.fillRect((0 + xx) * pomer, 1*pomer + yy, 1*pomer, 3*pomer);
	g.fillRect((4 + xx) * pomer, 1*pomer + yy, 1*pomer, 6*pomer);
}
}
	g.setColor(0, 0, 0);
}
//hlasky uprostred obrazovky
	if(nel == 0 && fire == true)
	{
		 // The box is the text width plus two font heights wide and two font heights tall, centred
		 // in the clip. It has a 1 px black frame and a white fill, with black text inset by one
		 // font height.
		 int x = g.getClipWidth()/2 - ((font.stringWidth("Zadejte číslo") + 2*font.getHeight())/2);
		 int y = g.getClipHeight()/2 - (2*font.getHeight())/2;
         g.drawRect(x, y, font.stringWidth("Zadejte číslo") + 2*font.getHeight(), 2*font.getHeight());
         g.setColor(255,255,255);
         g.fillRect(x+1, y+1, font.stringWidth("Zadejte číslo") + 2*font.getHeight() -1 , 2*font.getHeight() -1);
		 g.setColor(0,0,0);
         g.drawString("Zadejte čislo" ,x+font.getHeight(), y + font.getHeight()/2, Graphics.TOP | Graphics.LEFT);
		 
	}
	// Shown on the press that found the cell locked; that press still leaves fire set, so the
	// input box is skipped because nel is 1.
	if(nel == 1)
	{
		 int x = g.getClipWidth()/2 - ((font.stringWidth("Nelze") + 2*font.getHeight())/2);
		 int y = g.getClipHeight()/2 - (2*font.getHeight())/2;
         g.drawRect(x, y, font.stringWidth("Nelze") + 2*font.getHeight(), 2*font.getHeight());
         g.setColor(255,255,255);
         g.fillRect(x+1, y+1, font.stringWidth("Nelze") + 2*font.getHeight() -1 , 2*font.getHeight() -1);
		 g.setColor(0,0,0);
         g.drawString("Nelze",x+font.getHeight(), y + font.getHeight()/2, Graphics.TOP | Graphics.LEFT);
		 
	}
	if(povyg == false && pause)
	{
		 int x = g.getClipWidth()/2 - ((font.stringWidth("Pauza") + 2*font.getHeight())/2);
		 int y = g.getClipHeight()/2 - (2*font.getHeight())/2;
         g.drawRect(x, y, font.stringWidth("Pauza") + 2*font.getHeight(), 2*font.getHeight());
         g.setColor(255,255,255);
         g.fillRect(x+1, y+1, font.stringWidth("Pauza") + 2*font.getHeight() -1 , 2*font.getHeight() -1);
		 g.setColor(0,0,0);
         g.drawString("Pauza",x+font.getHeight(), y + font.getHeight()/2, Graphics.TOP | Graphics.LEFT);
	}
	// This method only adds commands, and re-adding one already on the Displayable has no effect.
	// Commands from an earlier state therefore stay until removed elsewhere.
	if(ukaz == false)
	addCommand(KONEC);
	if(vlastni)
	addCommand(HRAT);
	if(vlastni == false)
	{
		if (ukaz == true)
		{
			if (konec1 == false)
			{
			addCommand(ZPET);
			}
			else
			{
			addCommand(KONEC);
			}
		}
		if(ukaz == false && resit == true)
		{
			addCommand(RESIT);
		}
		if(ukaz == false && resit == false)
		{
			if(kchyb == false)
			{
				addCommand(ZKON);
			}
		addCommand(SAVE);
		if(special == false){
		addCommand(POMOC);
		}
		}
	}
		// Registered on every paint, so this canvas always receives its own commands.
		setCommandListener(this);
	}

	
	/**
	 * Handles one key press. Cursor and entry changes happen only with ukaz false. Afterwards a
	 * changed cell or a full board may request kontrola.
	 */
	protected void keyPressed(int a)
	{
		// From now on paint keeps the layout it last computed.
		jednou = true;
		// zalo is taken below only by a press that may write into the cell under the cursor.
		zalo = -1;
		if(ukaz == false)
		{
			pause = false;
			povyg = false;
		repaint();
		// A Nelze from the previous press cancels the pending entry, so a locked cell is never
		// written outside resit.
		if (nel == 1)
		{
			fire = false;
		}
		zmacknuto = false;
		nel = 0;
		klavesa5 = 0;
			// Game actions are tried first, and 2/4/6/8 move only if none matched, so a device
			// that maps those keys to directions moves one step, not two.
			if(fire == false)
			{
		if (getGameAction(a) == Canvas.UP)
		{
			kury--;
			zmacknuto = true;
		}
		if (getGameAction(a) == Canvas.DOWN)
		{
			kury++;
			zmacknuto = true;
		}
		if (getGameAction(a) == Canvas.LEFT)
		{
			kurx--;
			zmacknuto = true;
		}
		if (getGameAction(a) == Canvas.RIGHT)
		{
			kurx++;
			zmacknuto = true;
		}
			if (getGameAction(a) == Canvas.FIRE)
			{
				fire = true;
			}
			if (zmacknuto == false) //pohyb i numerickymi klavesami 2, 4, 6, 8
			{
				if (a == Canvas.KEY_NUM2)
				{
					kury--;
				}
				if (a == Canvas.KEY_NUM4)
				{
					kurx--;
				}
				if (a == Canvas.KEY_NUM6)
				{
					kurx++;
				}
				if (a == Canvas.KEY_NUM8)
				{
					kury++;
				}
			}
			if (a == Canvas.KEY_NUM5)
			{
				fire = true;
				klavesa5 = 1;
			}
			}
			// Also runs on the same press that opened entry; that press writes nothing because
			// FIRE is not a digit and 5 is held back by klavesa5.
			if (fire)
			{
				if (resit == false)
				{
					// Outside resit, values above 19 mark fixed cells.
					if (map[kurx - 1][kury - 1] > 19)
					{
						nel = 1;
					}
				}
		int z = 0;
		// Under resit, for example, key 7 stores 27, which paint draws in slot 2.
		if (resit)
		{
			z = 20;
		}
		// Value before this press, compared later when kchyb is set.
		zalo = map[kurx-1][kury-1];
			if(a == Canvas.KEY_NUM1)
			{
				map[kurx-1][kury-1] = 1 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM2)
			{
 				map[kurx-1][kury-1] = 2 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM3)
			{
				map[kurx-1][kury-1] = 3 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM4)
			{
				map[kurx-1][kury-1] = 4 + z;
				fire = false;
			}
			// Key 5 also opens digit entry when none is pending. klavesa5 is set on that same press, so
			// the press that opened input mode is not also written into the cell as a 5.
			if(klavesa5 == 0)
			{
				if (a == Canvas.KEY_NUM5)
				{
					map[kurx-1][kury-1] = 5 + z;
					fire = false;
				}
			}
			if(a == Canvas.KEY_NUM6)
			{
				map[kurx-1][kury-1] = 6 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM7)
			{
				map[kurx-1][kury-1] = 7 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM8)
			{
				map[kurx-1][kury-1] = 8 + z;
				fire = false;
			}
			if(a == Canvas.KEY_NUM9)
			{
				map[kurx-1][kury-1] = 9 + z;
				fire = false;
			}
			// 0 clears the cell; * and # close entry without changing it.
			if (a == Canvas.KEY_NUM0)
			{
				map[kurx-1][kury-1] = 0;
				fire = false;
			}
			if (a == Canvas.KEY_STAR)
			{
				fire = false;
			}
			if ( a == Canvas.KEY_POUND)
			{
				fire = false;
			}
			}
		// Movement may push past 1-9, so the cursor is clamped before any later use of
		// map[kurx-1][kury-1].
		if(kury > 9)
		{
			kury = 9;
		}
		if(kury < 1)
		{
			kury = 1;
		}
		if(kurx > 9)
		{
			kurx = 9;
		}
		if(kurx < 1)
		{
			kurx = 1;
		}
vb = 0;
		// The result depends only on kurx and kury: (kurx-1)*bunka plus one pixel per block
		// boundary passed plus 1. Example: kurx 7 with bunka 26 gives 156+2+1=159.
		for(int i = 0; i < 9; i++)
		{
			vc = 0;
			for(int j = 0; j < 9; j++)
			{
				if(kurx > 3)
				{
						vb = 1;
				}
				if(kurx > 6)
				{
						vb = 2;
				}
				if(kury > 3)
				{
						vc = 1;
				}
				if(kury > 6)
				{
						vc = 2;
				}
				obdelniky = kury * bunka - bunka + vc + 1;
				obdelnikx = kurx * bunka - bunka + vb + 1;
			}
		}
		// Input mode lasts exactly one more key press. The press that sets fire also sets firepredtim,
		// and the next press clears both, so any key that is not a digit cancels the pending
		// entry.
		if (firepredtim == true)
					{
						fire = false;
						firepredtim = false;
					}
					if (fire == true)
					{
							firepredtim = true;
					}
	}
	// A check is requested only if the press changed the cell. Pressing 3 on a cell already
	// holding 3 requests nothing, and zalo -1 excludes presses that never reached digit entry.
	if (kchyb && zalo > -1 && zalo != map[kurx-1][kury-1])
	{
		kontrola();
	}
	// Only plain play is checked: no resit, no ukaz, no vlastni.
	int i = 0, j = 0, plne = 1;
			if(resit == false && ukaz == false && vlastni == false)
	{
		for (j = 0; j < 9; j++)
		{
			for(i = 0; i < 9; i++)
				{
					if(map[i][j] == 0)
					{
						plne = 0;
					}
				}
			
		}
		// Runs on every press while the board stays full, requesting a check each time.
		if(plne == 1)
		{
			potvrdit = true;
			kontrola();
		}
	}

	}

/**
 * Only records the RESIT request in hledej1; no solving happens in this class.
 */
public void gene()
{
	this.hledej1 = 1;
}

/**
 * Raises the flag of the same name. It is called from ZKON, from keyPressed when kchyb is on and a
 * cell changed, and when the board fills up.
 */
public void kontrola()
{
	this.kontrola = true;
}
/**
 * Scans for any cell holding 10+a for a from 1 to 9, that is 11-19. It prints Chyba once per such
 * cell and sets komplete only if none is found; it never sets komplete back to false.
 */
public void next()
{
	int i, j, a; 
	 boolean m = true;
	for(a = 1; a < 10; a++)
		{
			for(j = 0; j < 9; j++)
			{
				for(i = 0; i < 9; i++)
				{
					if(map[i][j] == 10 + a)
					{
						System.out.println("Chyba");
						m = false;
					}
				}
			}
	}
	if (m)
	{
		this.komplete = true;
	}
}
}
