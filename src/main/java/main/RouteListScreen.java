/*
 * Serves as the route menu and as the controller for a route's sub-screens. It reads routes.txt
 * into Route objects, and one commandAction dispatches each command by its source screen across
 * the route list, station list, timings list, go-to box and info screens. The station screen,
 * timings screen, go-to box and train-info canvas are created on first use and then reused. The
 * selected index of this list keeps identifying the current route while the sub-screens are
 * showing.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.settings.ResourceReader;
import app.ui2.ListCanvas;
import app.ui2.PagedTextCanvas;
import app.ui2.TextItem;

public final class RouteListScreen extends ListCanvas implements CommandListener
{
    private Program app;

    /**
     * Screen shown again when Back is chosen on this list.
     */
    private DirectionScreen parent;

    private static Command softBackCommand = new Command("Back",Command.BACK,1);

    private TextBox goToBox;

    private PagedTextCanvas trainInfo;

    private Route [] routes;
    private StationListScreen stationMenu;
    private TimingsScreen timeScreen;
    private String folder;

    public RouteListScreen(Program program,String folder,DirectionScreen parent)
    {
        super(Font.SIZE_SMALL,false);
        setHeader("Select Route");
        setFullScreenMode(true);
        this.folder=folder;
        app = program;
        this.parent = parent;
        int columns = 2;
        String fname=this.folder+"/"+"routes.txt";
        // Each row holds a display name and an index field. The index is either a plain number or
        // a number followed by [special], which marks routes with per-departure notes.
        String table[][]=ResourceReader.readTable(app,fname,columns);
        routes = new Route[table.length];
        int index = 0;
        boolean special = false;
        index=-1;
        String [] routesFrom = new String[routes.length];
        String indexText;
        for(int i=0;i<routes.length;i++)
        {
            indexText = table[i][1];
            int bracket=-1;
            if((bracket=indexText.indexOf('['))>-1)
            {
                if(indexText.substring(bracket).equals("[special]"))
                {
                    special = true;
                    index = Integer.parseInt(indexText.substring(0,bracket));
                }
            }
            else
            {
                special = false;
                index = Integer.parseInt(indexText);
            }
            routes[i] = new Route(app,table[i][0],index,this.folder,special);
            routesFrom[i] = routes[i].getName();
        }
        // Names are added in file order, so list position i matches routes[i].
        addItems(routesFrom);
        addCommand(softBackCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable t) {
        if(t == this)
        {
            if(c == okCommand)
            {
                int index = getSelectedIndex();
                String routeName=getItem(index);
                // A row titled More... opens a fresh InfoForm built from the folder's var.txt
                // lines instead of a station list.
                if(routeName.equals("More..."))
                {
                    String fname=folder+"/"+"var.txt";
                    String table[]=ResourceReader.readLines(app,fname);
                    InfoForm form = new InfoForm(table);
                    form.setCommandListener(this);
                    app.showScreen(form);
                }
                else
                {
                    if(stationMenu == null)
                    {
                        stationMenu = new StationListScreen();
                        stationMenu.setCommandListener(this);
                    }
                    // Loading the reused screen again replaces its items with the chosen route's
                    // stations.
                    stationMenu.showRoute(routes[getSelectedIndex()]);
                    app.showScreen(stationMenu);
                }
            }
            else if(c == softBackCommand || c == backCommand || c == prevCommand)
            {
                // backCommand, prevCommand and nextCommand are inherited from ListCanvas, and any
                // of these back commands returns to the parent screen.
                app.showScreen(parent);
            }
        }
        else if(t == stationMenu)
        {
            if(c == okCommand)
            {
                Route route = routes[getSelectedIndex()];
                String stationName = stationMenu.getItem(stationMenu.getSelectedIndex());
                if(timeScreen == null)
                {
                    timeScreen = new TimingsScreen();
                    timeScreen.setCommandListener(this);
                }
                timeScreen.loadTimings(route,stationName);
                // Remembered so that StationListScreen.showRoute preselects this station next
                // time.
                Defaults.defaultStation = stationName;
                app.showScreen(timeScreen);
            }
            else if(c == StationListScreen.softBackCommand || c == backCommand || c == prevCommand)
            {
                app.showScreen(this);
            }
            else if(c == StationListScreen.closeCommand)
            {
                app.showMainMenu();
            }
        }
        else if(t == timeScreen)
        {
            if(c == TimingsScreen.softBackCommand || c == backCommand || c == prevCommand)
            {
                app.showScreen(stationMenu);
            }
            else if(c == TimingsScreen.closeCommand)
            {
                app.showMainMenu();
            }
            else if(c == TimingsScreen.gotoCommand || c == nextCommand)
            {
                if(goToBox == null)
                {
                    goToBox = new TextBox("Go to #","",1,TextField.NUMERIC);
                    goToBox.addCommand(new Command("Go",Command.OK,1));
                    goToBox.setCommandListener(this);
                }
                // Limits input to the digit count of the list size, so 125 timings allow 3 digits.
                // The box is prefilled with the current 1-based position.
                goToBox.setMaxSize(Integer.toString(timeScreen.size()).length());
                goToBox.setString(Integer.toString(timeScreen.getSelectedIndex() + 1));
                app.showScreen(goToBox);
            }
            else if(c == TimingsScreen.okCommand && timeScreen.getItem(timeScreen.getSelectedIndex()).indexOf("<MoreInfo>") > -1)
            {
                // Only rows containing <MoreInfo> open the train info canvas, which is built once
                // and cleared before each reuse.
                if(trainInfo == null)
                {
                    trainInfo = new PagedTextCanvas("Train Info");
                    trainInfo.setCommandListener(this);
                }
                else
                {
                    trainInfo.clear();
                }
                // Route.getSpecialInfo takes a 1-based position, hence the +1 on the timings
                // selection.
                trainInfo.addItem(new TextItem(routes[getSelectedIndex()].getSpecialInfo(timeScreen.getSelectedIndex() + 1)));
                TextItem item = new TextItem("Press Ok to continue");
                item.centered = true;
                trainInfo.addItem(item);
                app.showScreen(trainInfo);
            }
        }
        else if(t == goToBox)
        {
            int value = timeScreen.getSelectedIndex() + 1;
            try
            {
                // An entry that cannot be parsed, such as an empty box, keeps the current
                // position.
                value = Integer.parseInt(goToBox.getString());
            }
            catch(NumberFormatException nfe)
            {
            }
            // Out-of-range numbers are clamped: anything above the size selects the last row, and
            // anything below 1 selects the first. Entering 7 selects index 6.
            if(value > timeScreen.size())
            {
                timeScreen.setSelectedIndex(timeScreen.size() - 1);
            }
            else if(value < 1)
            {
                timeScreen.setSelectedIndex(0);
            }
            else
            {
                timeScreen.setSelectedIndex(value - 1);
            }
            app.showScreen(timeScreen);
        }
        else if(t.getClass() == InfoForm.class)
        {
            // InfoForm instances are not kept, so they are matched by class, and any command on
            // one returns to this list.
            app.showScreen(this);
        }
        else if(t == trainInfo)
        {
            // Any command on the train info canvas returns to the timings list.
            app.showScreen(timeScreen);
        }
    }
}
