/*
 * Station picker for one route, filled again by showRoute each time a route is opened. Its Back
 * and Close commands are handled by the listener.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import app.ui2.ListCanvas;
import app.ui2.StringUtil;

public final class StationListScreen extends ListCanvas
{
    public static Command softBackCommand = new Command("Back",Command.BACK,1);
    public static Command closeCommand = new Command("Close",Command.EXIT,2);


    public StationListScreen()
    {
        super(Font.SIZE_SMALL,false);
        setFullScreenMode(true);
        addCommand(softBackCommand);
        addCommand(closeCommand);
    }

    public final void showRoute(Route route) {
        clear();
        String [] stations = route.getStationNames();
        addItems(stations);
        int index = 0;
        for(int i=0;i< stations.length;i++)
        {
            // Preselects the remembered station by a case-insensitive match, unless it is the last
            // stop. Otherwise the first row stays selected.
            if(stations[i].equalsIgnoreCase(Defaults.defaultStation) && i != stations.length - 1)
            {
                index = i;
                break;
            }
        }
        setSelectedIndex(index);
        // For example, a route named A to B gives the header A2B-Select ur Station.
        setHeader(StringUtil.replace(route.getName(),
                                   " to ","2") + "-"
                                   + "Select ur Station");
    }
}
