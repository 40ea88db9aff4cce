/*
 * Runs a Sudoku game on a MIDP phone. Every menu, dialog and form is built here, and all their
 * commands are routed through the single commandAction. Long jobs such as generating, checking and
 * solving are not run inside commandAction. Instead, flags are raised on the SCanvas held in mc,
 * and the GameTask timer polls those flags every 100 ms, does the work and ticks the game clock. A
 * new puzzle is made by generovat, which places 13 random digits and completes them with the
 * recursive solver hledej. zjisteni or zjistenisoumerne then blanks cells for as long as hledej
 * still finds a single solution. Boards use one cell encoding throughout: 0 is empty, 1..9 a
 * digit, n+10 a digit marked wrong and n+20 a locked given. Settings and best times are kept in
 * the record store "nastaveni", and saved games in "ulozeni".
 */
package Sudoku;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * A single instance owns every screen and all game state, and both commandAction and GameTask read
 * and write its fields directly.
 */
public class Sudoku_2 extends MIDlet 
implements CommandListener{
  
       Display disp; 
       SCanvas mc;        
       ChoiceGroup cg1, cg2, cg3, cg10, cg14, cg13;
       Command cmd_nabidka;
       //List
       List lst_menu, save_menu, obt_menu, nastav_menu, ress_menu, load_menu, res_menu, bar_menu, score_menu, pomoc_menu;
       Form f, f1, f2;
       Image exit, set, res, about, load, nova, score;
       RecordStore rs,store;
       Random nahoda=new Random();
       /**
        * Board handed to the next SCanvas: GameTask copies it into mc.map once mc.start reads 1.
        * Generation, loading, the solution list and hints each fill it before a new SCanvas is
        * made.
        */
       int[][] map=new int[9][9];
       /**
        * Input board for hledej. Every call copies it into its own mem, and a branching call
        * reloads it before each recursive call, so its contents have no fixed meaning between
        * calls.
        */
       int[][] smap=new int[9][9];
       /**
        * In a game this holds the full solution, written by hra or read from a save, and the hints
        * use it. In the solver, gene stores the entered puzzle here so that it can be restored
        * after the solution list.
        */
       int[][] zmap=new int[9][9];
       /**
        * Custom RGB values: rows 1..3 hold red, green and blue, and column k belongs to colour
        * slot k. Row 0 and column 0 are saved with the settings but are not set by this code.
        */
       int[][] vbar=new int[4][10];
       /**
        * Best-time table being edited: rows 1..10 are the stored entries, and row 11 receives the
        * new result before it is sorted in. Row 0 is never filled. Times are in seconds, and -1
        * marks an empty row.
        */
       long[] cbar=new long[12];
       String[] bbar=new String[12];  
       /**
        * sbar is the cg3 index seen on the previous timer tick. pam is the last index that stayed
        * unchanged over two ticks, and ZPET7 restores it when the custom RGB form is left.
        */
       int sbar,pam;
       /**
        * Colour choice for slots 1..9, stored as cg3 index plus one, so 10 selects the custom RGB
        * kept in vbar.
        */
       int[] bar={0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
       /**
        * Clock digits handed to the next SCanvas: 1 and 2 are seconds units and tens, 3 and 4
        * minutes, 5 and 6 hours. Index 0 is unused.
        */
       int[] casp=new int[7];
       boolean vlastniotevrena;
       /**
        * Solutions kept by the solver: slot k of the third index holds the k-th solution found.
        * Slot 0 stays empty, and hledej stops once slot 199 is filled.
        */
       int[][][] slmap=new int[9][9][200];
       
       boolean pravidlo=false;
       /**
        * Back commands set this so that the list branch for the same screen, which runs later in
        * the same commandAction call, ignores the event. It is cleared at the end of every call.
        */
       boolean zpet5=false; 
       /**
        * Mode flags read by hledej. gened counts solutions for a uniqueness check, doplnit copies
        * the first full grid into map, and with neither set every solution is kept in slmap.
        * zastavit makes all active calls stop.
        */
       boolean doplnit=false;
       boolean zastavit=false;
       boolean gened=false;
       boolean kchyb=true;
       boolean delete=false;
       boolean zukladani=false;
       boolean barvicky=false;
       boolean hra=false;
       boolean pomocc=false;
       /**
        * Set only while gene or generovat runs the outermost solver call. hledej then drives gauge
        * g3 and fills one forced cell per pass.
        */
       boolean prubeh;
       boolean jednou=false;
       boolean zpetzreseni=false;
       /**
        * Set by hledej when a generation attempt was abandoned; hra then runs generovat again.
        */
       boolean znovu=false;
       
       int dtgen=0;
       int vybzaznam;
       int vyberz1;
       int poz;
       int vyber;
       int gage=0;
       /**
        * Counts 100 ms timer ticks; ten ticks make one clock second.
        */
       int pocit=0;
       /**
        * slpot counts the solutions found. po counts hledej calls entered and pb counts calls
        * finished. An ancestor call is entered but not finished, so pb equals po only as the
        * outermost call returns.
        */
       int slpot=0;
       int po=0;
       int pb=0;
       /**
        * Difficulty: 1, 4 and 7 for the three levels, 0 for a custom puzzle. zjisteni uses it as
        * the number of failed removals after which thinning stops.
        */
       int obtiznost=0;
       /**
        * Layout of removed cells: 1 random, 2 point-symmetric, 3 ask every time through ress.
        */
       int tgen=3;
       int w2, v2, w3, v3, w4, w5;
       TextField i1, i2, i3, i4, i5;
       String nazevz, nazevhry;
       Gauge g3, g4;
       boolean povyg=false;
       boolean hod=true;
       boolean reschyba, resd=true;
       int typch=0;
       int vybnapoveda;
       byte jeli, mnt, jistecislo, nevetvit;
       boolean cancel=false;
       /**
        * Place of the new time in the best-time table, from 1 to 11. It stays 11 when the time
        * ranks below all ten stored rows.
        */
       int poradi;
       /**
        * Set once a hint is used in the current game. It is saved with the game, and such a game
        * is not entered in the best times.
        */
       boolean napovedap=false;
        
       /**
        * commandAction tells commands apart by identity, not by label. Each screen therefore gets
        * its own instances, even where the labels are the same.
        */
       Command ZPET=new Command("Zpět",Command.BACK, 1);
       Command ANO=new Command("Ano",Command.OK, 1);
       Command NE=new Command("Ne",Command.BACK, 1);
       
       Command ANO1=new Command("Ano",Command.OK, 1);
       Command NE1=new Command("Ne",Command.BACK, 1);
       Command ZPET1=new Command("Zpět",Command.BACK, 1);
       Command ZPET2=new Command("Zpět",Command.BACK, 1);
       Command ZPET3=new Command("Zpět",Command.BACK, 1);
       Command ZPET4=new Command("Zpět",Command.BACK, 1);
       Command ZPET5=new Command("Zpět",Command.BACK, 1);
       Command ANO2=new Command("Ano",Command.OK, 1);
       Command NE2=new Command("Ne",Command.BACK, 1);
       
       Command ULOZIT=new Command("Uložit",Command.OK, 1);
       Command ULOZIT1=new Command("Uložit",Command.OK, 1);
       Command LOAD=new Command("Načíst",Command.OK, 1);
       Command DELETE=new Command("Smazat",Command.OK, 1);
       
       Command ANO5=new Command("Ano",Command.OK, 1);
       Command NE5=new Command("Ne",Command.BACK, 1);
       Command ZPET6=new Command("Zpět",Command.BACK, 1);
       Command ZPET7=new Command("Zpět",Command.BACK, 1);
       Command OK=new Command("OK",Command.OK, 1);
       Command OK1=new Command("OK",Command.OK, 1);
       Command ZPET8=new Command("Zpět",Command.BACK, 1);
       Command ZPET9=new Command("Zpět",Command.BACK, 1);
       Command ZPET12=new Command("Zpět",Command.BACK, 1);
       Command ZPET13=new Command("Zpět",Command.BACK, 1);
       Command DOKONCENO=new Command("OK",Command.BACK, 1);
       Command PORADI=new Command("OK",Command.BACK, 1);
       Command ANO6=new Command("Ano",Command.OK, 1);
       Command NE6=new Command("Ne",Command.BACK, 1);
       Command CANCEL=new Command("Zrušit",Command.STOP, 1);
       
    public Sudoku_2(){ 
       // Default colour choices for slots 1..9. Each is a 1-based index into the ten colours
       // listed in colsetpolozka.
       bar[1]=1;
       bar[2]=7;
       bar[3]=2;
       bar[4]=7;
       bar[5]=8;
       bar[6]=6;
       bar[7]=9;
       bar[8]=3;
       bar[9]=7;
      // The Timer runs GameTask on its own thread, first after 100 ms and then every 100 ms.
      // java.util.Timer runs tasks one at a time, so a long job inside a tick holds back every
      // later tick.
      Timer t = new Timer();
      TimerTask ttask = new GameTask(this);
      t.schedule(ttask, 100, 100);
      
      cmd_nabidka=new Command("Nabidka",Command.SCREEN, 1);
      lst_menu=new List("Sudoku", Choice.IMPLICIT );
      f1=new Form("Nahravám");
      f1.append("Prosím čekejte");
      disp=Display.getDisplay( this );
      // If an image fails to load, its field stays null. List.append accepts a null image, so the
      // menu is still built.
      try {
       exit=Image.createImage("/exit.png");
       set=Image.createImage("/settings.png");
       res=Image.createImage("/res.png");
       about=Image.createImage("/about.png");
       load=Image.createImage("/load.png");
       nova=Image.createImage("/new.png");
       score=Image.createImage("/score.png");
      } catch (IOException ex ) {
      } 
      // The order of these entries is the index order that commandAction switches on for lst_menu.
      lst_menu.append("Nová hra",nova); 
      lst_menu.append("Řešič sudoku", res);  
       lst_menu.append("Načíst hru", load);
      lst_menu.append("Nejlepší časy", score);
      lst_menu.append("Nastavení", set);
      lst_menu.append("O aplikaci", about);   
      lst_menu.append("Konec", exit);
      
      lst_menu.setCommandListener(this); 
      disp.setCurrent(lst_menu);
      try {
        // Settings record 1 holds kchyb, tgen, bar[1..9], vbar as 4x10 ints, then pomocc, hod and
        // resd, in exactly the order destroyApp writes them.
        store=RecordStore.openRecordStore("nastaveni",true);
        byte[] db=store.getRecord(1);
        DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));
        kchyb=dis.readBoolean();
        tgen=dis.readInt();
        for (int i=1;i<10;i++) {
         bar[i]=dis.readInt();
        }
        for (int i=0;i<4;i++) {
            for (int j=0;j<10;j++) {
                vbar[i][j]=dis.readInt();
            }
        } 
        pomocc=dis.readBoolean();
        hod=dis.readBoolean();
        resd=dis.readBoolean();
        store.closeRecordStore(); 
       } catch (Exception ex) {
        // Record 1 is missing on a first run. The store opened above is closed all the same.
        try {
         store.closeRecordStore();
        } catch (Exception ex1) {
        }
        }
    }
    
    public void startApp(){
     // The host shows a screen only once the MIDlet has started: the main menu at first, after a
     // pause the screen that was showing.
     disp.setCurrent(disp.getCurrent()!=null ? disp.getCurrent() : lst_menu);
    }
    
   public void konec() { 
       
   }
    
    // Before the first game there is no canvas to pause.
    public void pauseApp(){  if (mc!=null) { mc.pause=true; }  }
    
    public void destroyApp(boolean unconditional){
       ByteArrayOutputStream baot = new ByteArrayOutputStream();      
       DataOutputStream dos = new DataOutputStream(baot);
    
      RecordStore store=null;
      try {
        store=RecordStore.openRecordStore("nastaveni",true);

       dos.writeBoolean(kchyb);
       dos.writeInt(tgen);
       for (int i=1;i<10;i++) {
        dos.writeInt(bar[i]);
       }
       for (int i=0;i<4;i++) {
            for (int j=0;j<10;j++) {
                dos.writeInt(vbar[i][j]);
            }
        }      
       dos.writeBoolean(pomocc);
       dos.writeBoolean(hod);
       dos.writeBoolean(resd);
       byte[] bc=baot.toByteArray();
       // Record ids in a RecordStore start at 1, so on an empty store addRecord creates the
       // settings record 1. Otherwise record 1 is overwritten in place.
       if (store.getNumRecords()==0) {
        store.addRecord(bc,0,bc.length);
       } else {
        store.setRecord(1, bc,0,bc.length);
       }
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    }
    
    /**
     * Every command from every screen arrives here. The branches are separate ifs, so one event
     * can pass through several of them. Branches that set zpet5, delete or zpetzreseni come before
     * the list branches that read those flags. If that order changed, a back command on a list
     * would also act as a selection.
     */
    public void commandAction(Command c,Displayable d){ 
     //**********OK************************
       if (c==OK) {
        if ("".equals(i2.getString())) {
         chybnaz();
        } else if (Integer.parseInt(i2.getString())<0) {
         chybnaz();
        } else if (Integer.parseInt(i2.getString())>255) {
         chybnaz();
        } else if ("".equals(i3.getString())) {
         chybnaz();
        } else if (Integer.parseInt(i3.getString())<0) {
         chybnaz();
        } else if (Integer.parseInt(i3.getString())>255) {
         chybnaz();
        } else if ("".equals(i4.getString())) {
         chybnaz();
        } else if (Integer.parseInt(i4.getString())<0) {
         chybnaz();
        } else {
         if (Integer.parseInt(i4.getString())>255) {
          chybnaz();
         } else {
            vbar[1][vyberz1+1]=Integer.parseInt(i2.getString());
            vbar[2][vyberz1+1]=Integer.parseInt(i3.getString());
            vbar[3][vyberz1+1]=Integer.parseInt(i4.getString());
            bar[vyberz1+1]=cg3.getSelectedIndex()+1;
            disp.setCurrent(f);
         }
        }
       }
     //***********Zruseni reseni********************
     if (c==CANCEL) {
      // Setting zastavit makes every active solver call stop. The outermost call then returns to the
      // canvas.
      f=new Form("Prosím čekejte");
      f.append("Ukončuji");
      disp.setCurrent(f);
      zastavit=true;
      cancel=true;
     }
     //*******ulozeni jmena do nejlepsich casu******
     if (c==PORADI) {
      // The rows were already reordered by kontrolscore, so only the name is placed here. With
      // poradi 11 the name goes into row 11, which the loop below does not write.
      bbar[poradi]=i5.getString();
   ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("nastaveni",true);
       // Rows 1..10 are written as name and time pairs over best-time record vybzaznam+2, which is
       // 2, 3 or 4 for the three levels.
       for (int i=1;i<11;i++) {
        dos.writeUTF(bbar[i]);
        dos.writeLong(cbar[i]);
       }
       byte[] bc=baot.toByteArray();
       store.setRecord(vybzaznam+2, bc,0,bc.length);
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
      disp.setCurrent(lst_menu);
     }
     //**********Pouzit napovedu***********************
      if (c==ANO6) {
       napovedap=true;
       napoveda(); 
      }
      //**********Nepouzit napovedu***********************
      if (c==NE6) {
       disp.setCurrent(pomoc_menu);
      }
      //*************Potvrzeni dokoncene hry*******************
      if (c==DOKONCENO) {
       if (napovedap==false) {
        kontrolscore();
       } else {
        disp.setCurrent(lst_menu);
       }
      }
      
      // The error form from chybnaz leads back to the RGB form. vlastne rebuilds that form from
      // vbar, so the values typed before are replaced by the stored ones.
      if (c==OK1) {
       vlastne();
      }
      // zukladani tells whether the delete came from the save list or the load list, and that list is
      // rebuilt either way.
      if (c==ANO2) {
       delzaznam();
       if (zukladani==true) {
        save();
       } else {
        load();
       }
      }
      if (c==NE2) {
       if (zukladani==true) {
        save();
       } else {
        load();
       }
      }
      if (c==ANO5) {
       nazevz=i1.getString();
       editzaznam();
      }
      if (c==DELETE) {
       delete=true;
      }
      // Overwriting an existing save first asks for confirmation through opravduprepsat. A new
      // save (ULOZIT) is written at once.
      if (c==ULOZIT1) {
       nazevz=i1.getString();
       opravduprepsat();
       mc.pause=false;
      }
      if (c==ULOZIT) {
       nazevz=i1.getString();
       novyzaznam();
       mc.pause=false;
      }
      if (c==ZPET9) {
       zpet5=true;
       disp.setCurrent(nastav_menu);
      }
      if (c==ZPET13) {
       disp.setCurrent(score_menu);
      }


      if (c==NE1)  {
       mc.povyg1=false;
       disp.setCurrent(mc);  ///zpet ze hry
       mc.pause=false;
      }
      if (c==ANO1)  {
       disp.setCurrent(lst_menu);
       mc.pause=false;
      }
        
      // bar takes cg3's current index before cg3 is set back to pam. If the colour form is then
      // left with ZPET6, the slot stores pam's colour.
      if (c==ZPET7) {
       bar[vyberz1+1]=cg3.getSelectedIndex()+1;
       cg3.setSelectedIndex(pam, true);
       disp.setCurrent(f);
      }
      // Clearing barvicky stops GameTask from polling cg3.
      if (c==ZPET6) {
       bar[vyberz1+1]=cg3.getSelectedIndex()+1;
       barvicky=false;
       disp.setCurrent(bar_menu);
      }
      if (c==ZPET8) {
       // In both choice groups index 0 means off and index 1 means on.
       if (cg10.getSelectedIndex()==0) {
        pomocc=false;
       }
       if (cg10.getSelectedIndex()==1) {
        pomocc=true;
       }
       if (cg13.getSelectedIndex()==0) {
        hod=false;
       }
       if (cg13.getSelectedIndex()==1) {
        hod=true;
       }
       disp.setCurrent(nastav_menu);
      }
      if (c==ZPET12) {
       // Index 0 keeps resd true, which makes hledej stop after the first solution.
       if (cg14.getSelectedIndex()==0) { resd=true; }
       if (cg14.getSelectedIndex()==1) { resd=false; }
       disp.setCurrent(nastav_menu);
      }
      if (c==ZPET2) {
       if (cg1.getSelectedIndex()==0) { kchyb=false; }
       if (cg1.getSelectedIndex()==1) { kchyb=true; }
       // tgen is the chosen index plus one, so index 2 gives 3, which means ask every time.
       if (cg2.getSelectedIndex()==0) { tgen=1; }
       if (cg2.getSelectedIndex()==1) { tgen=2; }
       if (cg2.getSelectedIndex()==2) { tgen=3; }
       disp.setCurrent(nastav_menu);
      }
     if (c==NE5) {
      disp.setCurrent(save_menu);
     }
     if (c==ZPET5) { disp.setCurrent(save_menu); }
     if (c==ZPET4) {
      mc.povyg1=false;
      mc.pause=false;
      disp.setCurrent(mc);
      zpet5=true;
     }
     if (c==ZPET3) {
      disp.setCurrent(obt_menu);
      zpet5=true;
     }
      if (c==ZPET) {
       disp.setCurrent(lst_menu);
       zpet5=true;
      }
       
      if (c==NE) {
       disp.setCurrent(mc);
       mc.pause=false;
      }
      if (c==ANO)  {
       mc.pause=false;
       f=new Form("Uladání");
       f.append("Ukládání");
       disp.setCurrent(f);
       ulozit();
      }
   
      
      // zpetzreseni marks that the solution list was left with back. The list branch below then loads
      // nothing, and the solver is reopened on the entered puzzle kept in zmap.
      if (c==ZPET1) { zpetzreseni=true;}
   
        if (c==cmd_nabidka) {
         menureseni();
        }
        // Row k of the solution list loads slmap slot k+1 into map, and a new SCanvas is created.
        // GameTask copies map into it once its start flag reads 1.
        if (d==res_menu  ) { 
   int selectedIndex3=res_menu.getSelectedIndex(); 
   if (zpetzreseni==false) {
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         map[i][j]=slmap[i][j][selectedIndex3+1];
        }
       }
       disp.setCurrent(f1); 

       mc = new SCanvas(); 
       mc.repaint();
       mc.ukaz=true;

       hra=true;
   }
            } 
    
        if (c==cmd_nabidka) {
         menu();
        }
        
      if (d==lst_menu ) {   
       int selectedIndex = lst_menu.getSelectedIndex(); 
       switch (selectedIndex) {
       case 0:
       game(); break;
       case 1:
        resit(); break;
       case 2:
        load();  break;
       case 3:
         score(); break;
       case 4:
        nastaveni();  break;
       case 5:
        about();  break;
       case 6:
        // destroyApp saves the settings before notifyDestroyed ends the MIDlet.
        destroyApp(true);
        notifyDestroyed();
       break; } 
      
  }
        if (c==cmd_nabidka) {
         game();
        }
        
        if (d==obt_menu ) {   
    int  selectedIndex1 = obt_menu.getSelectedIndex();
    if (zpet5==false) { 
   switch (selectedIndex1) {
    case 0:
     obtiznost = 1;
     // tgen 3 means "ask", so the layout choice is shown first. Otherwise generujhru runs the stored
     // tgen.
     if (tgen == 3) {
      ress();
     } else {
      generujhru();
     }
     break;
    case 1:
     obtiznost = 4;
     if (tgen == 3) {
      ress();
     } else {
      generujhru();
     }
     break;
    case 2:
     obtiznost = 7;
     if (tgen == 3) {
      ress();
     } else {
      generujhru();
     }     
    break;
    case 3:
     obtiznost = 0;
     vlastni(); break;
   }
  }
 }
        if (c==cmd_nabidka) {
         score();
        }
        
        if (d==score_menu ) {   
    // All three rows open hscore. vybzaznam decides which record it reads: the row plus 2.
    int  b= score_menu.getSelectedIndex();
    vybzaznam=b;
    if (zpet5==false) {
   switch (b) {
     case 0: hscore(); break;
     case 1:
      hscore();
     break;
     case 2: hscore(); break;

   }
  }
 }
        if (c==cmd_nabidka) {
        }
        if (d==pomoc_menu) {
     int  b1= pomoc_menu.getSelectedIndex();
         if (zpet5==false) {
       vybnapoveda=b1;
       potvrdit();
   }
 }
        if (c==cmd_nabidka) {
         game();
        }
        
      if (d==ress_menu ) {   
    int selectedIndex3 = ress_menu.getSelectedIndex();
   if (zpet5==false) {
    // dtgen carries this one-off layout choice to hra and leaves the stored tgen unchanged.
    dtgen=tgen;
    if (selectedIndex3==0) {
     dtgen=1;
     generujhru();
    }
    if (selectedIndex3==1) {
     dtgen=2;
     generujhru();
    }
 }
 }
        if (c==cmd_nabidka) {
         nastaveni();
        }
        
       if (d==nastav_menu) { 
        int selectedIndex4 = nastav_menu.getSelectedIndex();
    if (zpet5==false) {
      switch (selectedIndex4) {
        case 0:
          sethra();
          break;
        case 1:
          resicset();
          break;
        case 2:
          zobset();
          break;
        case 3:
          colset();
          break;
      }
    }
       }
       if (c==cmd_nabidka) {
        menu();
       }

      if (d==save_menu) {
       // Row 0 is "<Nové uložení>", so row k is the k-th live save. vyberz1 is set to k-1 because
       // opravdu and delzaznam look for live save vyberz1+1. DELETE sets delete earlier in this
       // same call, and row 0 cannot be deleted.
       int selectedIndex6 = save_menu.getSelectedIndex(); 
       vybzaznam=selectedIndex6;
       vyberz1=selectedIndex6-1;
       if (delete==true&&selectedIndex6>0) {
        zukladani=true;
        opravdu();
       }
       if (delete==false&&zpet5==false) {
        if (selectedIndex6==0) {
         nazevzaznamu();
        } else {
         nazevprepisu();
        }
       }
      }
        if (c==cmd_nabidka) {
         load();
        }
        
        if (d==load_menu) {
       // This list has no extra row, so row k is live save k+1. On an empty list getSelectedIndex
       // gives -1 and nothing happens.
       int selectedIndex10 = load_menu.getSelectedIndex(); 
       vyberz1=selectedIndex10;
       if (selectedIndex10>-1) {
        if (delete==true) {
         zukladani=false;
         opravdu();
        }
        if (zpet5==false&&delete==false) {
         nacistzaznam();
        }
       }
      }      
        if (c==cmd_nabidka) {
         colset();
        }
        
      if (d==bar_menu) {
       // vyberz1 is the slot index 0..8; bar and vbar use it plus one.
       int selectedIndex11 = bar_menu.getSelectedIndex(); 
       if (zpet5==false) {
        vyberz1=selectedIndex11;
        colsetpolozka();
       }
     }
        
        if (zpetzreseni==true) {
     for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          map[i][j]=zmap[i][j];
          }
          }
     resit();
     }
        
        zpet5=false;
        delete=false;
    }
  
       /**
        * The order of these rows matches the vybnapoveda values 0..2 that napoveda dispatches on.
        */
       public void pomoc() {
          pomoc_menu=new List("Nápověda",Choice.IMPLICIT);
          pomoc_menu.append("odkrýt jedno čislo",null);
          pomoc_menu.append("ukázat kde jsou chyby",null);
          pomoc_menu.append("odkrýt celé sudoku",null);
          pomoc_menu.addCommand(ZPET4);
          pomoc_menu.setCommandListener(this);
          disp.setCurrent( pomoc_menu );
      }
       
       /**
        * The warning about losing a place in the best times is shown only before the first hint of
        * a game.
        */
       public void potvrdit() {f=new Form("Otázka");
          if (napovedap==false) {
       f.append("Opravdu chcete použít nápovědu? Tímto už nebudete moci byt zařazeni do nejlepších časů.");
         }
         if (napovedap==true) {
       f.append("Opravdu chcete použít nápovědu?");
         }
       f.addCommand(ANO6);
       f.addCommand(NE6);
       f.setCommandListener(this);
       disp.setCurrent(f);
      }
       public void napoveda() {
        if (vybnapoveda==0) {
        odkrytjedno();
       }
       if (vybnapoveda==1) {
        ukazchyby();}
       if (vybnapoveda==2) {
        odkrytvse();}
   }
     public void odkrytvse() {
          for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         // Every cell below 20 (empty, a digit or a marked digit) takes its value from zmap.
         // Locked givens keep their +20.
         if (map[i][j]<20) {
         map[i][j]=zmap[i][j];
         }
        }
       }
       disp.setCurrent(f1); 

       mc = new SCanvas(); 
       mc.repaint();
       mc.ukaz=true;
       mc.konec1=true;
       hra=true;
     }
      public void odkrytjedno() {
// One of the cells still empty on the board is revealed. A full board has none, and stays as it is.
int[][] pom=new int[4][82];
int pb=0;
for (int i=0;i<9;i++) {
for (int j=0;j<9;j++) {
if (mc.map[i][j]==0) {
    // Rows 1..3 of pom hold the row, column and solution digit of each empty cell, and pb counts
    // them.
    pom[1][pb]=i;
    pom[2][pb]=j;
    pom[3][pb]=zmap[i][j];
    pb++;
}
}
}

if (pb>0) {
// The random index stays below pb. For example, with three empty cells one of pom columns 0, 1 or
// 2 is revealed.
int tg=Math.abs(nahoda.nextInt()) % pb;
mc.map[pom[1][tg]][pom[2][tg]]=pom[3][tg];
}
disp.setCurrent(mc);
mc.pause=false;
povyg=false;
    }
      public void ukazchyby() {
        for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         // Only digits 1..9 that differ from the solution are marked. An entry of 5 where the
         // solution is 3 becomes 15, while locked values and cells already marked stay as they
         // are.
         if (mc.map[i][j]<20&&mc.map[i][j]>0&&mc.map[i][j]!=zmap[i][j]&&mc.map[i][j]<10) {
         mc.map[i][j]=mc.map[i][j]+10;
         }
        }
       }
       disp.setCurrent(mc); 

       mc.pause=false;
       mc.povyg=false;
     }

   
    public void dialogjmeno() {
        // commandAction's PORADI branch stores the name typed here.
        i5=new TextField("Zadejte jmeno","",20,TextField.ANY);
        f=new Form("Poradi "+poradi);
        f.append(i5); 
        f.addCommand(PORADI);
        f.setCommandListener(this);
        disp.setCurrent(f);
       }
    public void kontrolscore() {
      try {
        store=RecordStore.openRecordStore("nastaveni",true);
        // Best-time records 2..4 are created the first time they are needed.
        if (store.getNumRecords()<4) {
         vytvorn();
        }
       store.closeRecordStore();
       } catch (Exception ex) {
       }
      
    int ber=0;
    // Difficulty 1, 4 or 7 maps to record 2, 3 or 4. A custom game (0) skips the table and returns
    // to the menu.
    if (obtiznost==1) { ber=2; }
    if (obtiznost==4) { ber=3; }
    if (obtiznost==7) { ber=4; }
    if (obtiznost>0)  { 
    vybzaznam=ber-2;
    try {
        store=RecordStore.openRecordStore("nastaveni",true);
        byte[] db=store.getRecord(vybzaznam+2);
        DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));
        for (int i=1;i<11;i++) {
         bbar[i]=dis.readUTF();
         cbar[i]=dis.readLong();
        }
        store.closeRecordStore(); 
       } catch (Exception ex) {
       }
      
       // The clock digits are turned into seconds. For 01:23:45 the digits are 0,1,2,3,4,5 from
       // casp[6] down to casp[1], giving 3600+1200+180+40+5 = 5025.
       cbar[11]=mc.casp[6]*36000+mc.casp[5]*3600+mc.casp[4]*600+mc.casp[3]*60+mc.casp[2]*10+mc.casp[1];
        bbar[11]="hrac";
        poradi=11;
        // The new row bubbles up from row 11, swapping with the row above while its time is
        // smaller or the row above is empty (-1). Each swap lowers poradi by one. For example,
        // with times 60,120,200,300 and six empty rows, a new time of 150 passes the six empty
        // rows, then 300 and 200, and ends at place 3.
        for (int i=1;i<12;i++) {
         if (cbar[12-i]<cbar[11-i]) {
          poradi--;
          long poml=cbar[11-i];
          cbar[11-i]=cbar[12-i];
          cbar[12-i]=poml;
          String poms=bbar[11-i];
          bbar[11-i]=bbar[12-i];
          bbar[12-i]=poms;
         }
         if (cbar[11-i]==-1) {
          poradi--;
          long poml=cbar[11-i];
          cbar[11-i]=cbar[12-i];
          cbar[12-i]=poml;
          String poms=bbar[11-i];
          bbar[11-i]=bbar[12-i];
          bbar[12-i]=poms;
         }
        }
        
       dialogjmeno();
       } else {
       disp.setCurrent(lst_menu);
       } 
    }

     public void hscore() {
   f=new Form("Nejlepší časy");
    try {
        store=RecordStore.openRecordStore("nastaveni",true);
        // Rows are read in the order the PORADI branch and vytvorn write them: a UTF name, then a
        // long time in seconds.
        byte[] db=store.getRecord(vybzaznam+2);
        DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));
        for (int i=1;i<11;i++) {
         int [] casp=new int[7]; 
         f.append(i+"."+"\n");
         f.append(dis.readUTF()+"\n");
         long org=dis.readLong();
         long zbyva=org;
         int tg=7;
         // rozklad casu v sekundach na jednotlive cislice hh:mm:ss
         for (int j=0;j<3;j++) {
         for (int j1=0;j1<2;j1++)
         {
         int jednotka=0;
         if ((2-j)== 0)   jednotka=1;
         if ((2-j)== 1)   jednotka=60;
         if ( (2-j)== 2)  jednotka=3600;
         int rad=10*(1-j1);
         if (rad==0)    rad=1;
         tg--;
         // The seconds are split into six digits, from the tens of hours down to the units of
         // seconds. For 5025: 0 tens of hours, 1 hour, remainder 1425; 2 tens of minutes,
         // remainder 225; 3 minutes, remainder 45; 4 tens of seconds; 5 seconds. This shows
         // 01:23:45.
         casp[tg]=(int)zbyva/(1*jednotka*rad);
         zbyva-=(1*jednotka*rad)*casp[tg];
       } }
   // An empty row, with time -1, is shown as dashes.
   if (org>-1) { f.append(""+casp[6]+casp[5]+":"+casp[4]+
    casp[3]+":"+casp[2]+casp[1]+"\n");}
   else { f.append("--:--:--"+"\n"); }
        }
        f.addCommand(ZPET13);
        f.setCommandListener(this);
        store.closeRecordStore(); 
       } catch (Exception ex) {
       }
   disp.setCurrent(f);
  }
    
    public void score() {
       try {
        store=RecordStore.openRecordStore("nastaveni",true);
        if (store.getNumRecords()<4) {
         vytvorn();
        }
       store.closeRecordStore();
       } catch (Exception ex) {
       }
        score_menu=new List("Zvolte obtížnost",Choice.IMPLICIT);
        score_menu.append("jednoduchá",null);  
        score_menu.append("střední",null);
        score_menu.append("těžká",null);
        score_menu.addCommand(ZPET);
        score_menu.setCommandListener(this);
        disp.setCurrent(score_menu);
    }
    
    public void vytvorn() {
    int vt=0;
     ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("nastaveni",true);
       // Records are added until the store holds four: settings plus three best-time tables. Each
       // new table has ten rows named "prázdné" with time -1.
       vt=4-store.getNumRecords();
       for (int i=0;i<vt;i++) {
       for (int i1=1;i1<11;i1++) {
        dos.writeUTF("prázdné");
        dos.writeLong(-1);
       }
        byte[] bc=baot.toByteArray();
       store.addRecord(bc,0,bc.length);}
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    }
    public void resicset() {  
      f=new Form("nastavení řešíč sudoku");    
      cg14=new ChoiceGroup("Zpusob hledání",ChoiceGroup.EXCLUSIVE); 
      cg14.append("Najit vždy jen jedno řešení a nehledat dál",null);
      cg14.append("Skusit najit více řešeni",null);
      // resd true corresponds to index 0, a single solution.
      if (resd==false) { cg14.setSelectedIndex(1, true); }
      if (resd==true) { cg14.setSelectedIndex(0, true); } 
      
      f.append(cg14);
      f.addCommand(ZPET12);
      f.setCommandListener(this);
      disp.setCurrent(f);  
    }
    public void colset() {   
      bar_menu=new List("nastavení barev",Choice.IMPLICIT);
      bar_menu.append("čísla",null);
      bar_menu.append("zamčená čisla",null);
      bar_menu.append("pozadí chybných čisel",null);
      bar_menu.append("mřížka",null);
      bar_menu.append("pozadí mřižky 1",null);
      bar_menu.append("pozadí mřižky 2",null);
      bar_menu.append("pozadí",null);
      bar_menu.append("kurzor",null);
      bar_menu.append("čas",null); 
      bar_menu.addCommand(ZPET9);
      bar_menu.setCommandListener(this);
      disp.setCurrent(bar_menu); 
    }
    public void colsetpolozka() {
      f=new Form("nastaveni barev");   
      // sbar starts at 9. If the stored choice is already custom, GameTask's first tick sees index
      // 9 as unchanged and does not open the RGB form again.
      sbar=9;
      if (vyberz1==0) {
       cg3=new ChoiceGroup("Barva čísel",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==1) {
       cg3=new ChoiceGroup("Barva zamčených čísel",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==2) {
       cg3=new ChoiceGroup("Pozadí chybných čisel",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==3) {
       cg3=new ChoiceGroup("Barva mřížky",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==4) {
       cg3=new ChoiceGroup("Barva pozadí mřížky 1",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==5) {
       cg3=new ChoiceGroup("Barva Pozadí mřížky 2",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==6) {
       cg3=new ChoiceGroup("Barva pozadí",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==7) {
       cg3=new ChoiceGroup("Barva kurzoru",ChoiceGroup.EXCLUSIVE); 
      }
      if (vyberz1==8) {
       cg3=new ChoiceGroup("Barva času",ChoiceGroup.EXCLUSIVE); 
      }
      cg3.append("modrá",null);
      cg3.append("červená",null);
      cg3.append("zelená",null);
      cg3.append("žlutá",null);
      cg3.append("fialová",null);
      cg3.append("světle modrá",null);
      cg3.append("černá",null);
      cg3.append("bílá",null);
      cg3.append("šedá",null);
      cg3.append("vlastní",null);
      f.append(cg3);
      // bar holds the index plus one, so a stored 10 selects the tenth entry, "vlastní".
      cg3.setSelectedIndex(bar[vyberz1+1]-1, true);
      f.addCommand(ZPET6);
      f.setCommandListener(this);
      disp.setCurrent(f);
      barvicky=true;
    }
    public void zobset() {   
      f=new Form("nastaveni zobrazení");    
      cg10=new ChoiceGroup("Zobrazit pomocné čáry",ChoiceGroup.EXCLUSIVE); 
      cg10.append("ne",null);
      cg10.append("ano",null);
      if (pomocc==false) { cg10.setSelectedIndex(0, true); }
      if (pomocc==true) { cg10.setSelectedIndex(1, true); } 
      
      cg13=new ChoiceGroup("Zobrazit čas",ChoiceGroup.EXCLUSIVE); 
      cg13.append("ne",null);
      cg13.append("ano",null);
      if (hod==false) { cg13.setSelectedIndex(0, true); }
      if (hod==true) { cg13.setSelectedIndex(1, true); } 
      f.append(cg13);
      f.append(cg10);
      f.addCommand(ZPET8);
      f.setCommandListener(this);
      disp.setCurrent(f);  
    }
    public void chybnaz() {
       
      f2=new Form("Chyba");
      f2.append("Chybné zadani musi byt zadáno od 0 - 255.");
      f2.addCommand(OK1);
      f2.setCommandListener(this);
      disp.setCurrent(f2);
    }
    public void vlastne() {
      vyber=vyberz1+1;
      // The fields are prefilled from the slot's stored RGB column in vbar.
      i2=new TextField("pomer červené barvy",""+vbar[1][vyber],3,TextField.NUMERIC);
      i3=new TextField("pomer zelené barvy",""+vbar[2][vyber],3,TextField.NUMERIC);
      i4=new TextField("pomer modré barvy",""+vbar[3][vyber],3,TextField.NUMERIC);
      f2=new Form("vlastni barva");    
      f2.append("Barvy se zadávají ve formátu RGB(0 - 255)");
      f2.append(i2);
      f2.append(i3);
      f2.append(i4);
      f2.addCommand(ZPET7);
      f2.addCommand(OK);
      f2.setCommandListener(this);
      disp.setCurrent(f2);  
    }
    public void opravdu() {  
   int p1=0;
   int p2=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
   // Live saves are counted in record order: p2 goes up for each record and back down for each
   // deleted one. The name is read only from the live record whose count equals vyberz1+1.
   for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    p2++;
    if (dis.readBoolean()==true) {
     p2--;
    } else if (p2==vyberz1+1) {
     nazevhry=dis.readUTF();
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
   
      f=new Form("Smazat hru"); 
      f.append("Opravdu chcete smazat hru: "+nazevhry+"?");
      f.addCommand(ANO2);
      f.addCommand(NE2);
      f.setCommandListener(this);
      disp.setCurrent(f);  
    }
    public void nazevzaznamu()
   {   
   int p1=0;
   int p2=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
   for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    p2++;
    if (dis.readBoolean()==true) {
     p2--;
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
   // Only undeleted records count toward the limit of 200 live saves.
   if (p2>199) {
    f=new Form("Chyba");
    f.append("Maximalní počet uložení. Limit je 200.");
    f.addCommand(ZPET5);
    f.setCommandListener(this);
    disp.setCurrent(f);
   } else {
    i1=new TextField("","",30,TextField.ANY);
    f=new Form("Název uložení"); 
    f.append(i1);
    f.addCommand(ULOZIT);
    f.addCommand(ZPET5);
    f.setCommandListener(this);
    disp.setCurrent(f);
   }
    }
    public void nazevprepisu()
   {
   int p1=0;
   int p2=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
   for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    p2++;
    // A deleted record holds no name, so poz is only set to the id of the live save chosen.
    if (dis.readBoolean()==true) {
     p2--;
    } else if (p2==vybzaznam) {
     nazevhry=dis.readUTF();
     poz=i;
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
    // nazevhry and poz were set by the loop above for the live save in row vybzaznam.
    i1=new TextField("",nazevhry,50,TextField.ANY);
    f=new Form("Název uložení"); 
    f.append(i1);
    f.addCommand(ULOZIT1);
    f.addCommand(ZPET5);
    f.setCommandListener(this);
    disp.setCurrent(f);
    }
    public void opravduprepsat() {  
      f=new Form("Uložení"); 
      f.append("Opravdu chcete přepsat hru: "+nazevhry+"?");
      f.addCommand(ANO5);
      f.addCommand(NE5);
      f.setCommandListener(this);
      disp.setCurrent(f);
    }
    public void delzaznam() {
    int p1=0;
   int p2=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
   for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    p2++;
    if (dis.readBoolean()==true) {
     p2--;
    }
    // p2 counts only live records, so the match finds live save vyberz1+1 by its position in the
    // list.
    if (p2==vyberz1+1)
    {
   ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("ulozeni",true);
       // The record is replaced by a lone true flag and not removed, so record ids stay stable and
       // novyzaznam can reuse the slot.
       dos.writeBoolean(true);
       byte[] bc=baot.toByteArray();
       store.setRecord(i, bc,0,bc.length);
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
  }
    public void editzaznam() {
   ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("ulozeni",true);
       // Save layout: deleted flag, name, 81 canvas cells, 7 clock digits, difficulty, hint flag,
       // 81 solution cells. nacistzaznam reads the same order.
       dos.writeBoolean(false);
       dos.writeUTF(nazevz);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(mc.map[i][j]);
          }
        }
       for (int i=0;i<7;i++) 
        {
         dos.writeInt(mc.casp[i]);
        }
       dos.writeInt(obtiznost);
       dos.writeBoolean(napovedap);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(zmap[i][j]);
          }
        }
       
       byte[] bc=baot.toByteArray();
       // poz is the record id that nazevprepisu found for the save being overwritten.
       store.setRecord(poz, bc,0,bc.length);
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    disp.setCurrent(mc);
    }
    public void novyzaznam() {
    int p1=0;
   boolean dokonc=false;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
   for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    // smazany zaznam se pouzije znovu
    if (dis.readBoolean()==true&&dokonc==false) {
     poz=i;
     dokonc=true;
     editzaz();
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
   
   // With no deleted record to reuse, novzaz appends a new one.
   if (dokonc==false) {
   novzaz();
   }
   disp.setCurrent(mc);
}
    public void editzaz() {
   ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("ulozeni",true);
       // Writes the same layout as editzaznam over the deleted record poz found by novyzaznam.
       dos.writeBoolean(false);
       dos.writeUTF(nazevz);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(mc.map[i][j]);
          }
        }
       for (int i=0;i<7;i++) 
        {
         dos.writeInt(mc.casp[i]);
        }
       dos.writeInt(obtiznost);
       dos.writeBoolean(napovedap);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(zmap[i][j]);
          }
        }
       
       byte[] bc=baot.toByteArray();
       store.setRecord(poz, bc,0,bc.length);
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    }
    public void novzaz() {
   ByteArrayOutputStream baot = new ByteArrayOutputStream();      
   DataOutputStream dos = new DataOutputStream(baot);
    
       RecordStore store=null;
      try {
       store=RecordStore.openRecordStore("ulozeni",true);
       // Writes the same layout as editzaznam, but as a new record at the end of the store.
       dos.writeBoolean(false);
       dos.writeUTF(nazevz);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(mc.map[i][j]);
          }
        }
       for (int i=0;i<7;i++) 
        {
         dos.writeInt(mc.casp[i]);
        }
       dos.writeInt(obtiznost);
       dos.writeBoolean(napovedap);
       for (int i=0;i<9;i++) 
        {
         for (int j=0;j<9;j++) 
          {
           dos.writeInt(zmap[i][j]);
          }
        }
       byte[] bc=baot.toByteArray();
       store.addRecord(bc,0,bc.length);
       } catch (Exception ex) {
        ex.printStackTrace();
       } finally {
        try {
         store.closeRecordStore();
         dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       }
    }
    
   public void ress() {    
      // Row 0 gives dtgen 1 (random) and row 1 gives dtgen 2 (symmetric) in commandAction.
      ress_menu=new List("generování zadaání",Choice.IMPLICIT);
      ress_menu.append("náhodně",null);
      ress_menu.append("souměrně od středu",null);
      
      ress_menu.addCommand(ZPET3);
      ress_menu.setCommandListener(this);
      disp.setCurrent( ress_menu);
   }
    public void vlastni() {
        // A custom puzzle starts with an empty board and clock and no hint used. The vlastni and
        // resit flags are set on the new SCanvas.
        napovedap=false;
        for (int i=0;i<9;i++) {
     for (int i1=0;i1<9;i1++) {
     map[i][i1]=0;
     }}
        for (int i=0;i<7;i++)
       {
        casp[i]=0;
       }
    disp.setCurrent(f1);
         mc = new SCanvas(); 
         mc.repaint();
         mc.vlastni=true;
         mc.resit=true;
         hra=true;
    }
    public void game() {    
      // The row order matches the difficulty switch in commandAction: 1, 4, 7, then a custom game.
      obt_menu=new List("Obtížnost",List.IMPLICIT);
      obt_menu.append("jednoduchá",null);
      obt_menu.append("střední",null);
      obt_menu.append("těžká",null);
      obt_menu.append("vlastní hra",null);
      obt_menu.addCommand(ZPET);
      obt_menu.setCommandListener(this);
      disp.setCurrent( obt_menu );
   }
   
    public void generujhru() {
    napovedap=false;
    hra=false;
     for (int i=0;i<9;i++) {
     for (int i1=0;i1<9;i1++) {
     map[i][i1]=0;
     }}
        for (int i=0;i<7;i++)
       {
        casp[i]=0;
       }
      mc = new SCanvas(); 
      f=new Form("Generuji");
      f.append("Prosím čekejte. Generuji zadání.");
      g3=new Gauge("generuji 1/2", false, 100, gage);
      f.append(g3);
      disp.setCurrent(f);
   // generujhru only raises generuj. The timer task then calls hra(), so generation runs on the timer
   // thread and not inside commandAction.
   mc.generuj=true;
   hra=true;
    }
    
    public void menu() {
      // The listener is set again before lst_menu is shown.
      lst_menu.setCommandListener(this);
      disp.setCurrent(lst_menu);
      
    }
    public void about() {
        f=new Form("O aplikaci");    
        f.append( new StringItem( "Autor:","Jan Novák" ) ) ;
        f.append( new StringItem( "E-mail:","autor@mail.example" ) ) ;
        f.append( new StringItem( "Homepage:","http://www.sudoku.example" ) ) ;
        f.append( new StringItem( "Verze midletu:", "1.2.0" )) ;
        f.addCommand(ZPET);
        f.setCommandListener(this);
        disp.setCurrent(f);  
    }
     public void nastaveni() {    
      nastav_menu=new List("nastavení",List.IMPLICIT);
      nastav_menu.append("hra",null);
      nastav_menu.append("řešíč sudoku",null);
      nastav_menu.append("zobrazení",null);
      nastav_menu.append("barvy",null);

      nastav_menu.addCommand(ZPET);
      nastav_menu.setCommandListener(this);
      disp.setCurrent( nastav_menu);
   }
    
     public void sethra() {  
         f=new Form("nastavení hry");    
        cg1=new ChoiceGroup("Kontrola chyb",ChoiceGroup.EXCLUSIVE); 
        cg1.append("manuální",null);
        cg1.append("automatická",null);
        cg2=new ChoiceGroup("generovani zadani",ChoiceGroup.EXCLUSIVE); 
        cg2.append("náhodně",null);
        cg2.append("souměrně od středu",null);
        cg2.append("ptát se",null);
        if (kchyb==false) { cg1.setSelectedIndex(0, true); }
        if (kchyb==true) { cg1.setSelectedIndex(1, true); }  
        // tgen 1..3 selects cg2 row 0..2; ZPET2 maps the row back.
        if (tgen==1) { cg2.setSelectedIndex(0, true); }
        if (tgen==2) { cg2.setSelectedIndex(1, true); }
        if (tgen==3) { cg2.setSelectedIndex(2, true); }
        f.append(cg1);
        f.append(cg2);
        f.addCommand(ZPET2);
        f.setCommandListener(this);
        disp.setCurrent(f);  
      } 
    public void resim() {
      f=new Form("Řeším");    
      f.append("Prosím čekejte. Řeším sudoku. Tato operace muže trvat i několik minut.");   
      // The gauge starts with maximum 1. While prubeh is set, hledej resets its maximum to po and
      // its value to pb.
      g3=new Gauge("řeším", false, 1, 0);
      f.append(g3);
      f.addCommand(CANCEL);
      f.setCommandListener(this);
      disp.setCurrent(f);
    }
    public void komplete() {
     mc.pause=true;
     f=new Form("Hra dokončena");
     f.append("Gratuluji dokončil(a) jste hru"+"\n");;
     // The difficulty line is chosen from obtiznost 1, 4, 7 or 0. The time is shown from the
     // SCanvas clock digits as hh:mm:ss.
     if (obtiznost==1) f.append("otížnost: lehká"+"\n");
     if (obtiznost==4) f.append("otížnost: střední"+"\n");
     if (obtiznost==7) f.append("otížnost: těžká"+"\n");
     if (obtiznost==0) f.append("otížnost: vlastní zadání"+"\n");
     f.append("čas: "+mc.casp[6]+""+mc.casp[5]+":"+mc.casp[4]+""+mc.casp[3]+
      ":"+mc.casp[2]+""+mc.casp[1]+"\n");
     if (napovedap==true) { 
     f.append("Byla použita nápověda");
     }
     f.addCommand(DOKONCENO);
      f.setCommandListener(this);
      disp.setCurrent(f);
    }
    public void chybz() {
        // typch 1 means a conflict between given digits and 2 means fewer than 16 digits. GameTask
        // can call this twice, so both messages can appear on one form.
        if (typch==1) {
        f.append("V zadáni je chyba.");}
        if (typch==2) {
        f.append("Musíte zadat minimalně 16 čisel.");}
    }
    /**
     * The error form returns through ZPET4, which resumes the SCanvas.
     */
    public void chybzukaz() {f.addCommand(ZPET4);
    
      f.setCommandListener(this);
      disp.setCurrent(f);
    }
    
    public void load() {
    int p1=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
      load_menu = new List ( "načíst", Choice.IMPLICIT ) ;
     // Only undeleted records are listed, in record order, so row k is the k-th live save.
     for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    if (dis.readBoolean()==false) {
     load_menu.append(""+dis.readUTF(),null );
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
      load_menu.addCommand(ZPET);
      load_menu.addCommand(LOAD);
      load_menu.addCommand(DELETE);
      load_menu.setCommandListener(this);
      disp.setCurrent(load_menu);   
      }
    public void nacistzaznam() {
    int p1=0;
   int p2=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
     for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    // A deleted record cancels the increment above, so p2 counts live records only, and only a
    // live one is read.
    p2++;
    if (dis.readBoolean()==true) {
     p2--;
    } else if (p2==vyberz1+1) {
    try {
    RecordStore store=RecordStore.openRecordStore("ulozeni",true);
  byte[] db1=store.getRecord(i);
  DataInputStream dis1=new DataInputStream(new ByteArrayInputStream(db1));
  // The deleted flag and the name are skipped. The rest is read in the order editzaznam writes it:
  // board, seven clock digits, difficulty, hint flag, solution.
  dis1.readBoolean();
  dis1.readUTF();
  for (int j=0;j<9;j++) 
      {
       for (int j1=0;j1<9;j1++) 
        {
         map[j][j1]=dis1.readInt();
        }
      }
       for (int j=0;j<7;j++) 
        {
         casp[j]=dis1.readInt();
        }
       obtiznost=dis1.readInt();
       napovedap=dis1.readBoolean();
       for (int j=0;j<9;j++) 
      {
       for (int j1=0;j1<9;j1++) 
        {
         zmap[j][j1]=dis1.readInt();
        }
      }
  store.closeRecordStore();} catch (Exception ex) {}
  }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    
     }
     // If no live save matched, map and the other fields keep their earlier values and the new
     // SCanvas starts from them.
     disp.setCurrent(f1); 
            mc = new SCanvas(); 
            mc.repaint();
            hra=true;
        }
    
    public void ulozit() {
     
    }
    public void save() {
   // The SCanvas clock is paused while the save list is open.
   mc.pause=true;
   mc.povyg1=true;
   int p1=0;
   try {
   store=RecordStore.openRecordStore("ulozeni",true);
   p1=store.getNumRecords();
   store.closeRecordStore();
   } catch (Exception ex) {
    }
      // Row 0 is the entry for a new save, so live saves start at row 1.
      save_menu = new List ( "Uložění", Choice.IMPLICIT ) ;
      save_menu.append("<Nové uložení>",null ) ;
     for (int i=1;i<p1+1;i++) {
    try {
    RecordStore rb=RecordStore.openRecordStore("ulozeni",true);  
    byte[] db=rb.getRecord(i);
    DataInputStream dis=new DataInputStream(new ByteArrayInputStream(db));  
    if (dis.readBoolean()==false) {
     save_menu.append(""+dis.readUTF(),null );
    }
    rb.closeRecordStore();
   } catch (Exception ex) {}
    }
      save_menu.addCommand(ZPET4);
      save_menu.addCommand(DELETE);
      save_menu.setCommandListener(this);
      disp.setCurrent(save_menu);
    }
      
   public void exit() { 
     mc.pause=true;
     mc.povyg1=true;
     f=new Form("Konec");
     // The question depends on the mode: the solver when resit is set and vlastni is not,
     // otherwise the game.
     if (mc.resit==false) { f.append("Opravdu chcete ukončit hru?");  }
     else {
      if (mc.vlastni==false) { f.append("Opravdu chcete ukončit řešič?");  }
     }
     if (mc.resit==true&&mc.vlastni==true) { f.append("Opravdu chcete ukončit hru?");  }
     f.addCommand(ANO1);
     f.addCommand(NE1);
     f.setCommandListener(this); 
     disp.setCurrent(f);
   }
   
    // rekurzivni hledani reseni sudoku ze smap, hodnota se doplni na pozici radek/sloupec
    private void hledej(int radek, int sloupec, int hodnota) {
     // Recursive solver over smap. radek/sloupec/hodnota place one trial digit first; hodnota 0
     // places nothing. The outcome goes to slpot, slmap or map, depending on the gened and doplnit
     // flags.
     jistecislo=0;
     // mem is this call's working board. moz[i][j][n] tells whether digit n may still go in cell
     // (i,j). Both belong to this call alone, so returning discards a trial without undoing
     // anything.
     byte[][] mem=new byte[9][9];
     boolean[][][] moz=new boolean[10][10][10];
     int hotovo=0;
     // po counts this call on entry and pb counts it on exit, and the gauge shows pb out of po.
     po++;
     if (prubeh) {
      g3.setMaxValue(po);
      g3.setValue(pb);
     }
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       mem[i][j]=(byte)smap[i][j];
      }
     }
     if (hodnota>0) {
      mem[radek][sloupec]=(byte)hodnota;
     }
     while (hotovo==0) {
      // zastavit is the stop flag. Once it is set, every active call leaves its loop at once and
      // starts no new branches.
      if (zastavit) {
       hotovo=1;
       nevetvit=1;
      }
      if (!zastavit) {
       nevetvit=0;
       // Candidates are rebuilt from scratch on every pass, because cells filled in the previous
       // pass remove options.
       for (int n=1;n<10;n++) {
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          moz[i][j][n]=true;
         }
        }
       }
       // radky
       for (int n=1;n<10;n++) {
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          for (int k=0;k<3;k++) {
           // n+10*k matches n, n+10 and n+20, so marked and locked digits constrain their row like
           // plain ones.
           if (mem[i][j]==n+10*k) {
            for (int x=0;x<9;x++) {
             moz[i][x][n]=false;
            }
           }
          }
         }
        }
       }
       // sloupce
       for (int n=1;n<10;n++) {
        for (int j=0;j<9;j++) {
         for (int i=0;i<9;i++) {
          for (int k=0;k<3;k++) {
           if (mem[i][j]==n+10*k) {
            for (int x=0;x<9;x++) {
             moz[x][j][n]=false;
            }
           }
          }
         }
        }
       }
       // ctverce 3x3
       for (int n=1;n<10;n++) {
        for (int bx=0;bx<3;bx++) {
         for (int by=0;by<3;by++) {
          for (int i=0;i<3;i++) {
           for (int j=0;j<3;j++) {
            int r=bx*3+i;
            int s=by*3+j;
            for (int k=0;k<3;k++) {
             if (mem[r][s]==n+10*k) {
              for (int x=0;x<3;x++) {
               for (int y=0;y<3;y++) {
                moz[bx*3+x][by*3+y][n]=false;
               }
              }
             }
            }
           }
          }
         }
        }
       }
       // A filled cell gets no candidates, which keeps it out of the forced-cell and branching
       // searches.
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         if (mem[i][j]>0) {
          for (int n=1;n<10;n++) {
           moz[i][j][n]=false;
          }
         }
        }
       }
       // hotovo ends the loop. It stays 1 only if no cell is empty, and it is set again below on a
       // dead end or after branching.
       hotovo=1;
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         if (mem[i][j]==0) {
          hotovo=0;
         }
        }
       }
       // prazdne pole bez moznosti = slepa vetev
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         if (mem[i][j]==0) {
          int pocet=0;
          for (int n=1;n<10;n++) {
           if (moz[i][j][n]) {
            pocet++;
           }
          }
          if (pocet==0) {
           hotovo=1;
           nevetvit=1;
           break;
          }
         }
        }
       }
       // With prubeh only the first forced cell found is filled per pass, because nevetvit blocks
       // the others, and candidates are recomputed before the next one is placed.
       if (prubeh) {
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          if (nevetvit==0) {
           int pocet=0;
           for (int n=1;n<10;n++) {
            if (moz[i][j][n]) {
             pocet++;
            }
           }
           if (pocet==1) {
            nevetvit=1;
            for (int n=1;n<10;n++) {
             if (moz[i][j][n]) {
              jistecislo=(byte)n;
             }
            }
            mem[i][j]=jistecislo;
           }
          }
         }
        }
       } else {
        // Without prubeh every cell with exactly one candidate in this pass is filled before the
        // candidates are recomputed.
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          int pocet=0;
          for (int n=1;n<10;n++) {
           if (moz[i][j][n]) {
            pocet++;
           }
          }
          if (pocet==1) {
           nevetvit=1;
           for (int n=1;n<10;n++) {
            if (moz[i][j][n]) {
             jistecislo=(byte)n;
            }
           }
           mem[i][j]=jistecislo;
          }
         }
        }
       }
       // zadne jiste pole: vetveni pres pole s nejmene moznostmi
       if (nevetvit==0) {
        // No cell is forced, so branch on the first empty cell with the fewest candidates, trying
        // counts from 2 upward. Once one cell has been branched, nevetvit stops any further cell from
        // being picked in this call.
        for (int m=2;m<10;m++) {
         for (int i=0;i<9;i++) {
          for (int j=0;j<9;j++) {
           if (nevetvit==0) {
            int pocet=0;
            for (int n=1;n<10;n++) {
             if (moz[i][j][n]) {
              pocet++;
             }
            }
            if (pocet==m) {
             if (nevetvit==0) {
              for (int n=1;n<10;n++) {
               if (moz[i][j][n]) {
                for (int x=0;x<9;x++) {
                 for (int y=0;y<9;y++) {
                  // smap is reloaded from mem before each trial, because the child call and its
                  // own children overwrite smap.
                  smap[x][y]=mem[x][y];
                 }
                }
                if (!zastavit) {
                 hledej(i, j, n);
                }
               }
              }
             }
             // After the branched cell's digits have all been tried, this call is finished, and
             // nevetvit stops the outer loops from picking another cell.
             hotovo=1;
             nevetvit=1;
            }
           }
          }
         }
        }
       }
      }
     }
     // pb is counted here, after all recursion below this call has returned.
     pb++;
     if (prubeh) {
      g3.setMaxValue(po);
      g3.setValue(pb);
     }
     // While generating a full grid (doplnit), a search that has finished more than 50 calls, or
     // has ended without a grid, is stopped, and once it has returned hra runs generovat again
     // with a new random layout.
     if (doplnit&&!zastavit&&(pb>50||pb==po)) {
      zastavit=true;
      znovu=true;
     }
     // jeli stays 0 only when mem has no empty cell.
     jeli=0;
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       if (mem[i][j]==0) {
        jeli=1;
       }
      }
     }
     // A full grid was reached. In uniqueness checks (gened), slpot counts solutions and the
     // search stops at the second. In generation (doplnit), the first grid is copied to map. In the
     // solver, each grid is kept in slmap from slot 1 on, stopping after the first when resd is
     // set, or when the last slot, 199, is filled.
     if (jeli==0) {
      if (gened) {
       slpot++;
       if (slpot>1) {
        zastavit=true;
       }
      }
      if (!gened) {
       if (doplnit) {
        zastavit=true;
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          map[i][j]=mem[i][j];
         }
        }
       }
       if (!doplnit) {
        slpot++;
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          slmap[i][j][slpot]=mem[i][j];
         }
        }
        if (resd||slpot==199) {
         zastavit=true;
        }
       }
      }
     }
     // pb equals po only as the outermost call returns, so the solution list is opened once per
     // solve.
     if (prubeh&&!gened&&!doplnit&&pb==po) {
      menureseni();
     }
     // On cancel the solution list just opened is replaced by the SCanvas, and both stop flags are
     // reset for the next solve.
     if (cancel&&prubeh&&!gened&&!doplnit&&pb==po) {
      disp.setCurrent(mc);
      cancel=false;
      zastavit=false;
     }
     // The per-call arrays are released and a collection is requested before returning up the
     // recursion.
     mem=null;
     moz=null;
     System.gc();
    }

    public void gene() {
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       // zmap keeps the entered puzzle so that back from the solution list can reload it through
       // zpetzreseni.
       zmap[i][j]=mc.map[i][j];
      }
     }
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       smap[i][j]=mc.map[i][j];
      }
     }
     // Solver mode: with gened and doplnit both false, every solution found is kept in slmap from
     // slot 1, with slpot as the count.
     doplnit=false;
     zastavit=false;
     gened=false;
     slpot=0;
     pb=0;
     po=0;
     f=new Form("Resim");
     prubeh=true;
     hledej(0,0,0);
     prubeh=false;
    }

    public void resit() {
     // When returning from the solution list, map already holds the entered puzzle and is kept;
     // otherwise the solver starts from an empty board.
     if (zpetzreseni==false) {
      for (int i=0;i<9;i++) {
       for (int j=0;j<9;j++) {
        map[i][j]=0;
       }
      }
     }
     zpetzreseni=false;
     hra=false;
     disp.setCurrent(f1);
     mc = new SCanvas();
     mc.repaint();
     mc.resit=true;
     hra=true;
    }

    // oznaceni chybnych cisel (+10) v radcich, sloupcich a ctvercich
    public void kontrola() {
     // reschyba becomes true when a locked digit repeats in a row, column or box.
     reschyba=false;
     int rOd=0;
     int rDo=0;
     int sOd=0;
     int sDo=0;
     for (int n=1;n<10;n++) {
      for (int i=0;i<9;i++) {
       for (int j=0;j<9;j++) {
        // Old marks are cleared first, so a digit the player has corrected loses its mark.
        if (mc.map[i][j]==n+10) {
         mc.map[i][j]=n;
        }
       }
      }
     }
     for (int n=1;n<10;n++) {
      for (int i=0;i<9;i++) {
       int pocet=0;
       int prvni=0;
       int prvniR=0;
       int prvniS=0;
       for (int j=0;j<9;j++) {
        // prvni records the first occurrence only if it is a plain digit. From the second
        // occurrence on, plain digits and that first one get +10. For example, a row with 4 in
        // columns 1 and 6 turns both into 14. Locked digits (n+20) are left unmarked.
        if (mc.map[i][j]==n&&pocet==0) {
         prvniR=i;
         prvniS=j;
         prvni=1;
        }
        if (mc.map[i][j]==n) {
         pocet++;
        }
        if (mc.map[i][j]==n+10) {
         pocet++;
        }
        if (mc.map[i][j]==n+20) {
         pocet++;
        }
        if (pocet>1&&mc.map[i][j]==n+10&&prvni==1) {
         mc.map[prvniR][prvniS]=n+10;
        }
        if (pocet>1&&mc.map[i][j]==n) {
         mc.map[i][j]=n+10;
         if (prvni==1) {
          mc.map[prvniR][prvniS]=n+10;
         }
        }
        if (pocet>1&&mc.map[i][j]==n+20) {
         reschyba=true;
         if (prvni==1) {
          mc.map[prvniR][prvniS]=n+10;
         }
        }
       }
      }
     }
     for (int n=1;n<10;n++) {
      for (int j=0;j<9;j++) {
       int pocet=0;
       int prvni=0;
       int prvniR=0;
       int prvniS=0;
       for (int i=0;i<9;i++) {
        if (mc.map[i][j]==n&&pocet==0) {
         prvniR=i;
         prvniS=j;
         prvni=1;
        }
        if (mc.map[i][j]==n) {
         pocet++;
        }
        if (mc.map[i][j]==n+10) {
         pocet++;
        }
        if (mc.map[i][j]==n+20) {
         pocet++;
        }
        if (pocet>1&&mc.map[i][j]==n) {
         mc.map[i][j]=n+10;
         if (prvni==1) {
          mc.map[prvniR][prvniS]=n+10;
         }
        }
        if (pocet>1&&mc.map[i][j]==n+10&&prvni==1) {
         mc.map[prvniR][prvniS]=n+10;
        }
        if (pocet>1&&mc.map[i][j]==n+20) {
         reschyba=true;
         if (prvni==1) {
          mc.map[prvniR][prvniS]=n+10;
         }
        }
       }
      }
     }
     for (int n=1;n<10;n++) {
      for (int bx=0;bx<4;bx++) {
       for (int by=0;by<4;by++) {
        int pocet=0;
        int prvni=0;
        int prvniR=0;
        int prvniS=0;
        // bx and by values 1..3 select the row and column bands 0–2, 3–5 and 6–8.
        if (bx==1) {
         rOd=0;
         rDo=2;
        }
        if (by==1) {
         sOd=0;
         sDo=2;
        }
        if (bx==2) {
         rOd=3;
         rDo=5;
        }
        if (by==2) {
         sOd=3;
         sDo=5;
        }
        if (bx==3) {
         rOd=6;
         rDo=8;
        }
        if (by==3) {
         sOd=6;
         sDo=8;
        }
        for (int i=rOd;i<rDo+1;i++) {
         for (int j=sOd;j<sDo+1;j++) {
          if (mc.map[i][j]==n&&pocet==0) {
           prvniR=i;
           prvniS=j;
           prvni=1;
          }
          if (mc.map[i][j]==n) {
           pocet++;
          }
          if (mc.map[i][j]==n+10) {
           pocet++;
          }
          if (mc.map[i][j]==n+20) {
           pocet++;
          }
          if (pocet>1&&mc.map[i][j]==n) {
           mc.map[i][j]=n+10;
           if (prvni==1) {
            mc.map[prvniR][prvniS]=n+10;
           }
          }
          if (pocet>1&&mc.map[i][j]==n+10&&prvni==1) {
           mc.map[prvniR][prvniS]=n+10;
          }
          if (pocet>1&&mc.map[i][j]==n+20) {
           reschyba=true;
           if (prvni==1) {
            mc.map[prvniR][prvniS]=n+10;
           }
          }
         }
        }
       }
      }
     }
    }

    public void menureseni() {
     // The title wording depends on whether fewer than two solutions were found.
     if (slpot<2) {
      res_menu=new List("Nalezeno "+slpot+" reseni",Choice.IMPLICIT);
     } else {
      res_menu=new List("Nalezeny "+slpot+" reseni",Choice.IMPLICIT);
     }
     // List row k-1 is labelled k and stands for slmap slot k.
     for (int i=1;i<slpot+1;i++) {
      res_menu.append(i+". reseni",null);
     }
     res_menu.addCommand(ZPET1);
     res_menu.setCommandListener(this);
     disp.setCurrent(res_menu);
    }

    // nahodne rozmisteni cisel a doreseni na uplne sudoku
    public void generovat() {
     int rOd=0;
     int rDo=0;
     int sOd=0;
     int sDo=0;
     // pocet is the loop bound. It grows by one whenever a draw hits a filled cell and whenever a
     // duplicate is removed, so exactly 13 seed digits remain when the loop ends.
     int pocet=13;
     int krok=0;
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       map[i][j]=0;
      }
     }
     for (int k=krok;k<pocet;k++) {
      // x and y pick a cell and c+1 a digit from 1 to 9.
      int x=Math.abs(nahoda.nextInt()) % 9;
      int y=Math.abs(nahoda.nextInt()) % 9;
      int c=Math.abs(nahoda.nextInt()) % 9;
      if (map[x][y]==0) {
       map[x][y]=c+1;
      } else {
       pocet++;
      }
      // kolidujici cisla se odstrani a losuje se znovu
      for (int n=1;n<10;n++) {
       for (int i=0;i<9;i++) {
        int poc=0;
        for (int j=0;j<9;j++) {
         if (map[i][j]==n) {
          poc++;
         }
         // The first copy of n in a row stays; the second and later copies are cleared.
         if (poc>1&&map[i][j]==n) {
          pocet++;
          map[i][j]=0;
         }
        }
       }
      }
      for (int n=1;n<10;n++) {
       for (int j=0;j<9;j++) {
        int poc=0;
        for (int i=0;i<9;i++) {
         if (map[i][j]==n) {
          poc++;
         }
         if (poc>1&&map[i][j]==n) {
          pocet++;
          map[i][j]=0;
         }
        }
       }
      }
      // The same duplicate removal is applied to each 3x3 box.
      for (int n=1;n<10;n++) {
       for (int bx=0;bx<4;bx++) {
        for (int by=0;by<4;by++) {
         int poc=0;
         if (bx==1) {
          rOd=0;
          rDo=2;
         }
         if (by==1) {
          sOd=0;
          sDo=2;
         }
         if (bx==2) {
          rOd=3;
          rDo=5;
         }
         if (by==2) {
          sOd=3;
          sDo=5;
         }
         if (bx==3) {
          rOd=6;
          rDo=8;
         }
         if (by==3) {
          sOd=6;
          sDo=8;
         }
         for (int i=rOd;i<rDo+1;i++) {
          for (int j=sOd;j<sDo+1;j++) {
           if (map[i][j]==n) {
            poc++;
           }
           if (poc>1&&map[i][j]==n) {
            pocet++;
            map[i][j]=0;
           }
          }
         }
        }
       }
      }
      krok++;
     }
     // doplnit makes the solver copy the first complete grid it finds into map, which turns the
     // random seed digits into a full solution.
     doplnit=true;
     zastavit=false;
     znovu=false;
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       smap[i][j]=map[i][j];
      }
     }
     slpot=0;
     pb=0;
     po=0;
     f=new Form("Resim");
     prubeh=true;
     hledej(0,0,0);
     prubeh=false;
     doplnit=false;
     zastavit=false;
    }

    public void hra() {
     gened=false;
     // generovat leaves a complete solved grid in map, once it has run without being stopped. It
     // is copied to zmap as the solution before cells are removed.
     do {
      generovat();
     } while (znovu);
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       zmap[i][j]=map[i][j];
      }
     }
     // With tgen 3, dtgen already holds the layout chosen in ress_menu.
     if (tgen==1) {
      dtgen=1;
     }
     if (tgen==2) {
      dtgen=2;
     }
     gage=0;
     f=new Form("Generuji");
     f.append("Prosím čekejte. Generuji zadání.");
     // The second gauge counts blanked cells, up to all 81.
     g4=new Gauge("generuji 2/2", false, 81, 0);
     f.append(g4);
     disp.setCurrent(f);
     if (dtgen==1) {
      zjisteni();
     }
     if (dtgen==2) {
      zjistenisoumerne();
     }
     // zadana cisla se zamknou
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       if (map[i][j]>0) {
        // Adding 20 locks each given; for example, 7 becomes 27.
        map[i][j]+=20;
       }
      }
     }
     gened=false;
    }

    // nahodne odebirani cisel, dokud ma zadani jedine reseni
    public void zjisteni() {
     // nutne marks cells whose removal broke uniqueness. They are not picked again.
     int[][] pole=new int[9][9];
     boolean[][] nutne=new boolean[10][10];
     int x=-1;
     int y=0;
     int hodnota=0;
     int nalezeno=0;
     int opakovat=0;
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       pole[i][j]=map[i][j];
      }
     }
     // Fifteen random draws blank cells before any check. Draws can repeat, so up to fifteen cells
     // are blanked.
     for (int k=0;k<15;k++) {
      pole[Math.abs(nahoda.nextInt()) % 9][Math.abs(nahoda.nextInt()) % 9]=0;
      gage=15;
     }
     // Each failed removal adds one to nalezeno. obtiznost 1 therefore stops at the first failure,
     // while 7 keeps blanking until seven removals have failed.
     while (nalezeno<obtiznost) {
      gened=true;
      zastavit=false;
      slpot=0;
      // opakovat 1 skips the solve for one pass, in which nothing else changes. The pass after it
      // solves the restored board again.
      if (opakovat==0) {
       zastavit=false;
       pb=0;
       po=0;
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         smap[i][j]=pole[i][j];
        }
       }
       hledej(0,0,0);
      }
      opakovat=0;
      if (slpot==1) {
       int hotovo=0;
       while (hotovo==0) {
        // Random cells are drawn until one is filled and not in nutne, and that cell is blanked.
        int r=Math.abs(nahoda.nextInt()) % 9;
        int s=Math.abs(nahoda.nextInt()) % 9;
        if (!nutne[r][s]&&pole[r][s]>0) {
         x=r;
         y=s;
         hodnota=pole[r][s];
         pole[x][y]=0;
         hotovo++;
         gage++;
         g4.setValue(gage);
        }
       }
      }
      // The unchecked blanks alone left more than one solution, so the removal starts over.
      if (slpot>1&&x<0) {
       zjisteni();
       return;
      }
      // The last removal made the solution ambiguous, so the digit goes back and the cell is
      // marked as needed.
      if (slpot>1) {
       nutne[x][y]=true;
       pole[x][y]=hodnota;
       nalezeno++;
       opakovat=1;
       gage--;
      }
     }
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       map[i][j]=pole[i][j];
      }
     }
    }

    // jako zjisteni(), ale odebira dvojice souměrne podle stredu
    public void zjistenisoumerne() {
     // Same algorithm as zjisteni, but every removal and restore acts on a cell and its mirror
     // through the centre.
     int[][] pole=new int[9][9];
     boolean[][] nutne=new boolean[10][10];
     int x=-1;
     int y=0;
     int hodnota=0;
     int x2=-1;
     int y2=0;
     int hodnota2=0;
     int nalezeno=0;
     int opakovat=0;
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       pole[i][j]=map[i][j];
      }
     }
     for (int k=0;k<15;k++) {
      pole[Math.abs(nahoda.nextInt()) % 9][Math.abs(nahoda.nextInt()) % 9]=0;
      gage=15;
     }
     while (nalezeno<obtiznost) {
      gened=true;
      zastavit=false;
      slpot=0;
      if (opakovat==0) {
       zastavit=false;
       pb=0;
       po=0;
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         smap[i][j]=pole[i][j];
        }
       }
       hledej(0,0,0);
      }
      opakovat=0;
      if (slpot==1) {
       int hotovo=0;
       while (hotovo==0) {
        int r=Math.abs(nahoda.nextInt()) % 9;
        int s=Math.abs(nahoda.nextInt()) % 9;
        if (!nutne[r][s]&&pole[r][s]>0) {
         x=r;
         y=s;
         // The partner of (r,s) is (8-r,8-s); for example, (1,2) pairs with (7,6), and (4,4) is
         // its own partner.
         x2=8-r;
         y2=8-s;
         hodnota=pole[r][s];
         hodnota2=pole[x2][y2];
         pole[x][y]=0;
         pole[x2][y2]=0;
         hotovo++;
         gage+=2;
         g4.setValue(gage);
        }
       }
      }
      if (slpot>1&&x<0) {
       zjistenisoumerne();
       return;
      }
      if (slpot>1) {
       nutne[x][y]=true;
       nutne[x2][y2]=true;
       pole[x][y]=hodnota;
       pole[x2][y2]=hodnota2;
       nalezeno++;
       opakovat=1;
       gage-=2;
      }
     }
     for (int i=0;i<9;i++) {
      for (int j=0;j<9;j++) {
       map[i][j]=pole[i][j];
      }
     }
    }

    /**
     * Runs every 100 ms on the Timer thread. It watches the colour picker and, once hra is set,
     * reacts to flags on mc by opening screens, generating, checking or solving, and ticking the
     * clock. Because it runs on its own thread, a long solve here leaves the UI thread free to
     * deliver CANCEL.
     */
    static class GameTask extends TimerTask {
        private final Sudoku_2 outer;
        GameTask(Sudoku_2 sudoku) {
            outer = sudoku;
        }
        public void run() {
      // Choosing index 9 in cg3 opens the RGB form once. vlastniotevrena stops it reopening until
      // another index is chosen. sbar and pam track the previous and last stable choice.
      if (outer.barvicky) {
       if (!outer.vlastniotevrena) {
        if (outer.cg3.getSelectedIndex()==outer.sbar) {
         outer.pam=outer.cg3.getSelectedIndex();
        } else if (outer.cg3.getSelectedIndex()==9) {
         outer.vlastne();
         outer.vlastniotevrena=true;
        }
       }
       if (outer.vlastniotevrena&&outer.cg3.getSelectedIndex()!=9) {
        outer.vlastniotevrena=false;
       }
       outer.sbar=outer.cg3.getSelectedIndex();
      }
      if (outer.hra) {
      if (outer.mc.komplete==true) {
        outer.mc.komplete=false;
        outer.komplete();
      }
      // Generation runs inside this tick. When it ends, a new SCanvas is shown, and povyg makes
      // the start copy set povyg1 on it.
      if (outer.mc.generuj==true) {
       outer.mc.generuj=false;
       outer.hra();
       outer.mc=new SCanvas();
       outer.mc.repaint();
       outer.disp.setCurrent(outer.mc);
       outer.povyg=true;
      }
      // Going from entering a custom puzzle to playing it: the entered board becomes map, and a
      // new SCanvas is made with special set.
      if (outer.mc.hrat==true) {
       outer.mc.hrat=false;
       outer.mc.resit=false;
       outer.mc.vlastni=false;
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++) {
         outer.map[i][j]=outer.mc.map[i][j];
        }
       }
       outer.disp.setCurrent(outer.f1);
            outer.mc = new SCanvas(); 
            outer.mc.special=true;
            outer.mc.repaint();
            outer.povyg=true;
      }
      
      if (outer.mc.zpet2==1) {
        outer.mc.zpet2=0;
        outer.disp.setCurrent(outer.res_menu);
      }
      // kontrola marks conflicts on mc.map. If potvrdit is also set, mc.next is called after the
      // check.
      if (outer.mc.kontrola==true) {
       outer.mc.kontrola=false;
       outer.kontrola();
       if (outer.mc.potvrdit==true) {
        outer.mc.potvrdit=false;
        outer.mc.next();
       }
      }
      // Checks an entered puzzle before solving: conflicting givens give typch 1, fewer than 16
      // digits give typch 2, and either one shows the error form.
      if (outer.mc.hledej1==1) {
       outer.typch=0;
       outer.f=new Form("Chyba");
       outer.zastavit=false;
       outer.doplnit=false;
       outer.kontrola();
       outer.mc.hledej1=0;
       if (outer.reschyba==true) {
        outer.typch=1;
        outer.chybz();
       }
       // p counts every non-empty cell, marked or locked ones included.
       int p=0;
       for (int i=0;i<9;i++) {
        for (int j=0;j<9;j++)  {
         if (outer.mc.map[i][j]>0) {
          p++;
         }
        }
       }
       if (p<16) {
        outer.typch=2;
        outer.chybz();
        outer.reschyba=true;
       }
       if (outer.typch>0) {
        outer.chybzukaz();
       } 
       // resim shows the progress form, and then gene runs the whole solve in this tick.
       if (outer.reschyba==false) {
        outer.resim();
        outer.gene();
       }
      }
      if (outer.mc.saveo==1) {
        outer.mc.saveo=0;
        outer.save();
      }
      if (outer.mc.pomoc==true) {
       outer.mc.pause=true;
       outer.mc.povyg=true;
       outer.mc.pomoc=false;
       outer.pomoc();
      }
      // mc.zpet is reset on every tick, whether or not the exit dialog was opened.
      if (outer.mc.zpet==1) {
       outer.exit();
      } outer.mc.zpet=0;
      // The clock runs only in a game, not in the solver. Ten ticks add one second, and the digits
      // carry like hh:mm:ss. For example, 00:00:59 plus one second gives casp1 10→0, casp2 6→0,
      // casp3 1, so 00:01:00.
      if (outer.mc.pause==false) {
       if (outer.mc.resit==false) {
        outer.pocit++;
        if (outer.pocit==10) {
         outer.pocit=0;
         outer.mc.casp[1]++;
         outer.mc.repaint();
        }
        if (outer.mc.casp[1]==10) {
         outer.mc.casp[1]=0;
         outer.mc.casp[2]++;
        }
        if (outer.mc.casp[2]==6) {
         outer.mc.casp[2]=0;
         outer.mc.casp[3]++;
        }
        if (outer.mc.casp[3]==10) {
         outer.mc.casp[3]=0;
         outer.mc.casp[4]++;
        }
        if (outer.mc.casp[4]==6) {
         outer.mc.casp[4]=0;
         outer.mc.casp[5]++;
        }
        if (outer.mc.casp[5]==10) {
         outer.mc.casp[5]=0;
         outer.mc.casp[6]++;
        }
       }
       // When a new SCanvas reports start, it receives the board, the colours, the clock digits
       // and the settings, and it is shown. Rows 1..3 and columns 1..9 of vbar are copied, and
       // casp[1..6].
       if (outer.mc.start==1) {
        for (int i=0;i<9;i++) {
         for (int j=0;j<9;j++) {
          outer.mc.map[i][j]=outer.map[i][j];
         }
        } for (int i=1;i<4;i++) {
         for (int j=1;j<10;j++) {
          outer.mc.vbar[i][j]=outer.vbar[i][j];
         }
        } outer.pocit=0;
        for (int i=1;i<7;i++) {
         outer.mc.casp[i]=outer.casp[i];
        }
        for (int i=1;i<10;i++) {
         outer.mc.bar[i]=outer.bar[i];
        }
        outer.mc.kchyb=outer.kchyb;
        outer.mc.hod=outer.hod;
        outer.mc.pomocc=outer.pomocc;
        outer.disp.setCurrent(outer.mc);
        outer.mc.start=0;
        outer.jednou=true;
        if (outer.povyg) {
         outer.povyg=false;
         outer.mc.povyg1=true;
        }
        outer.mc.repaint();
       }
      }
    }
        }
     }
}
