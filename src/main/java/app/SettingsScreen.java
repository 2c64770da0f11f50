/*
 * Lets the user pick a text colour from twelve names and keeps the choice in two record stores.
 * "SettingDetails" holds the name as a UTF string and "LastDatabase" holds the chosen list index
 * as one byte. The constructor writes defaults (Cyan and index 0) into empty stores and then reads
 * both back. loadColor publishes the name into the static savedColor, which CalendarPainter reads
 * on every paint. showSettings builds a fresh form each time, and commandAction saves the choice
 * on Ok and returns to the calendar canvas on either command.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdManager;

    /**
    *an interactive settings screen which allows user to choose colour 
    * of text which store during and after its selection  
     */ 
public final class SettingsScreen implements CommandListener
{
    private Form settingsForm;
    private Command okCommand, cancelCommand;
    private ChoiceGroup choiceColor;

    private String[] colorName = new String[12];
    private RecordStore rsDet;
    private RecordStore rsLast;
    private String chosenColor;
    /**
     * Read by CalendarPainter.applyColorByName; "User3" matches none of its names, so it stays in
     * effect only until loadColor reads a stored name.
     */
    public static String savedColor = "User3";
    private int lastIndex = 0;
    private CalendarCanvas owner;

    /**
    * SettingsScreen Constructor
     */

    public SettingsScreen(CalendarCanvas n)
    {
        this.owner = n;
        try
        {
            // The create flag true makes the first run create both stores.
            this.rsDet = RecordStore.openRecordStore("SettingDetails", true);
            this.rsLast = RecordStore.openRecordStore("LastDatabase", true);
        }
        catch (Exception e)
        {
        }
        colorName[0] = "Blue";
        colorName[1] = "Deep Sky Blue";
        colorName[2] = "Cyan";
        colorName[3] = "Dark Green";
        colorName[4] = "Spring Green";
        colorName[5] = "Red";
        colorName[6] = "Orange";
        colorName[7] = "Dark Pink";
        colorName[8] = "Dark Voilet";
        colorName[9] = "Yellow";
        colorName[10] = "Black";
        colorName[11] = "White";
        chosenColor = "Cyan";
        // Defaults are written before loading so that loadLastIndex and loadColor find a record on
        // first run.
        if (!hasSettings())
        {
            saveColor(chosenColor);
        }
        if (!hasLastSelection())
        {
            saveLastIndex(lastIndex);
        }
        loadLastIndex();
        loadColor();
    }

    private boolean hasSettings()
    {
        boolean status = false;
        try
        {
            if (this.rsDet.getNumRecords() > 0)
            {
                status = true;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return status;
    }

    private boolean hasLastSelection()
    {
        boolean status = false;
        try
        {
            if (this.rsLast.getNumRecords() > 0)
            {
                status = true;
            }
        }
        catch (RecordStoreException ex)
        {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return status;
    }

/**
* show the settings screen
 */
    public final void showSettings()
    {
        settingsForm = new Form("Setting Screen");
        // EXCLUSIVE allows a single selection among the twelve names.
        choiceColor = new ChoiceGroup("Text Color", Choice.EXCLUSIVE, colorName, null);
        okCommand = new Command("Ok", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        // Reloads the stored index so the form opens with the saved choice selected.
        loadLastIndex();
        choiceColor.setSelectedIndex(lastIndex, true);
        settingsForm.append(choiceColor);
        settingsForm.addCommand(okCommand);
        settingsForm.addCommand(cancelCommand);
        settingsForm.setCommandListener(this);
        owner.midlet.showScreen(settingsForm);
    }

    public final void commandAction(Command c, Displayable displayable)
    {
        if (c == okCommand)
        {
            try
            {
                int ind = choiceColor.getSelectedIndex();
                chosenColor = choiceColor.getString(ind);
                // The index is saved for preselecting the form next time, and the name is saved
                // for painting.
                saveLastIndex(ind);
                saveColor(chosenColor);
            }
            catch (Exception e)
            {
                System.out.println("In Enter name=" + e);

            }
            owner.midlet.showScreen(owner);
            // Refreshes savedColor so the next paint uses the new colour.
            loadColor();
        }
        else if (c == cancelCommand)
        {
            owner.midlet.showScreen(owner);
            // On cancel, owner.selectedIndex becomes -1 when an ad is showing, after the ad is
            // made visible again, and 0 otherwise.
            if (AdManager.isAdShowing())
            {
                AdManager.setAdVisible(true);
                owner.selectedIndex = -1;
            }
            else
            {
                owner.selectedIndex = 0;
            }
        }
        // Drops the form; showSettings builds a new one on the next call.
        settingsForm = null;
    }

    private void saveLastIndex(int ind)
    {
        try
        {
            this.rsLast = RecordStore.openRecordStore("LastDatabase", true);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // write keeps only the low 8 bits, so each index is stored as one byte; 0 to 11 fit.
            dos.write(ind);
            byte[] store = os.toByteArray();
            // The record that the enumeration returns last is overwritten, so the store keeps a
            // single record instead of gaining one per save.
            if (this.rsLast.getNumRecords() > 0)
            {
                RecordEnumeration re = this.rsLast.enumerateRecords(null, null, true);
                int id = 1;
                while (re.hasNextElement())
                {
                    id = re.nextRecordId();
                }
                this.rsLast.setRecord(id, store, 0, store.length);
            }
            else
            {
                this.rsLast.addRecord(store, 0, store.length);
            }
            os.reset();
            os.close();
            dos.close();
            // The store is closed after each write, and every save or load reopens it first.
            this.rsLast.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("Problen in Write Last DB=" + e);
        }
    }

    private void loadLastIndex()
    {
        try
        {
            this.rsLast = RecordStore.openRecordStore("LastDatabase", true);

            // getRecord copies each record into this buffer, and the stream reads from it;
            // bais.reset rewinds to offset 0 for the next record.
            byte[] buffer = new byte[400];
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(bais);
            // Record ids 1 to the record count are read in turn, so the last one read sets
            // lastIndex.
            for (int i = 1; i <= this.rsLast.getNumRecords(); i++)
            {
                this.rsLast.getRecord(i, buffer, 0);
                // read returns the stored byte as 0 to 255.
                lastIndex = dis.read();
                bais.reset();
            }

            bais.close();
            dis.close();
            this.rsLast.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("Problen in Read Last DB=" + e);
        }
    }

/**
* saves the chosen text colour name
 */
    private void saveColor(String chosenColor)
    {
        try
        {
            this.rsDet = RecordStore.openRecordStore("SettingDetails", true);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // writeUTF prefixes the text with a two-byte length, the format readUTF expects in
            // loadColor.
            dos.writeUTF(chosenColor);
            dos.flush();
            byte[] store = os.toByteArray();
            if (this.rsDet.getNumRecords() > 0)
            {
                RecordEnumeration re = this.rsDet.enumerateRecords(null, null, true);
                int id = 1;
                while (re.hasNextElement())
                {
                    id = re.nextRecordId();
                }
                this.rsDet.setRecord(id, store, 0, store.length);
            }
            else
            {
                this.rsDet.addRecord(store, 0, store.length);
            }
            os.reset();
            os.close();
            dos.close();
            this.rsDet.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("Problen in Write Setting DB=" + e);
        }
    }

    public final void loadColor()
    {
        try
        {
            this.rsDet = RecordStore.openRecordStore("SettingDetails", true);

            byte[] buffer = new byte[400];
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(bais);
            // Each record read overwrites savedColor, so the last id read wins.
            for (int i = 1; i <= this.rsDet.getNumRecords(); i++)
            {
                this.rsDet.getRecord(i, buffer, 0);
                savedColor = dis.readUTF();
                bais.reset();
            }
            bais.close();
            dis.close();
            this.rsDet.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("Problen in Read Setting DB=" + e);
        }
    }
}
