/*
 * Shows label/value lines as a paged text screen: each line is split at its first colon into an
 * underlined heading item and a value item. A "Press Ok" prompt and a Back command follow, and the
 * caller's listener handles them.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public class InfoForm extends PagedTextCanvas
{
    public InfoForm(String[] lines)
    {
        super("Various");
        TextItem item = null,item2 = null;
        String [] arr = null;
        for(int i=0;i<lines.length;i++)
        {
            arr = new String[2];
            // Only the first colon splits the line. A line without a colon gives index -1, and
            // substring then throws StringIndexOutOfBoundsException.
            int index = lines[i].indexOf(':');
            arr[0] = lines[i].substring(0,index);
            arr[1] = lines[i].substring(index + 1,lines[i].length());
            item = new TextItem(arr[0]) ;
            item.font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_UNDERLINED,Font.SIZE_SMALL);
            item.centered = true;
            item.backgroundColor = 0xdbdbff;
            item2 = new TextItem(arr[1]);
            item2.centered = true;
            item2.backgroundColor = 0xFFFFFFAA;
            addItem(item);
            addItem(item2);
        }
        Command c = new Command("Back",Command.BACK,1);
        item = new TextItem("\nPress Ok");
        item.centered = true;
        addItem(item);
        addCommand(c);
    }
}
