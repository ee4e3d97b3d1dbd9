/*
 * Lazily loads one route's data from text resources under its folder, keyed by the route index:
 * station names with minute offsets, departure times at the first station, and optional notes per
 * departure. getStationNames must run before getTimesFrom, which reads the station table. Special
 * notes are looked up against the first-station times by a 1-based position.
 */
package main;

import app.settings.ResourceReader;
import app.ui2.StringUtil;
import java.util.Hashtable;

public final class Route
{
    private Program program;

    private String name;

    private int index;

    private Hashtable stations;

    private String [] stationNames;

    private String [] timings;

    private boolean special;

    private Hashtable specialInfo;

    private String firstStation;

    private String folder;

    public final String getName() {
        return name;
    }

    public Route(Program program,String name,int index,String folder,boolean special) {
        this.program = program;
        this.name = name;
        this.index = index;
        this.folder = folder;
        this.special = special;
    }

    public final String[] getStationNames() {
        if(stations == null)
        {
            String fname=folder+"/"+"stations"+"/"+index+".txt";
            int columns = 2;
            // Each row is a station name and its offset in minutes. Row order gives the list
            // order, and the first row is the reference station.
            String table[][]=ResourceReader.readTable(program,fname,columns);
            stations=new Hashtable(table.length);
            stationNames=new String[table.length];
            for(int i=0;i<table.length;i++)
            {
                stations.put(table[i][0],table[i][1]);
                stationNames[i]=table[i][0];
            }
            firstStation=stationNames[0];
        }
        return stationNames;
    }

    public final String[] getTimesFrom(String station)
    {
        if(timings == null)
        {
            String fname;
            fname=folder+"/"+"timings"+"/"+index+".txt";
            timings = ResourceReader.readLines(program,fname);
            for(int i=0;i<timings.length;i++)
            {
                // Each line starts with four digits HHMM, so 0715 becomes 07:15. These base times
                // are kept and never shifted.
                timings[i] = timings[i].substring(0,2)+":"+timings[i].substring(2,4);
            }
        }
        // offset of the station relative to the first station of the route
        int number_of_minutes = Integer.parseInt(stations.get(station).toString()) - Integer.parseInt(stations.get(firstStation).toString());
        // Shifted copies are returned so that timings keeps the first-station times used as
        // special-info keys. Example: offsets 0 and 12 give 12 minutes, so 07:55 becomes 8:7.
        String [] newTimings = new String[timings.length];
        for(int i=0;i<newTimings.length;i++)
        {
            newTimings[i] = addMinutes(timings[i],number_of_minutes);
        }
        return newTimings;
    }

    public final void loadSpecialInfo() {
        if(special && specialInfo == null)
        {
            specialInfo = new Hashtable();
            String fname;
            fname=folder+"/"+"special"+"/"+index+".txt";
            int columns = 2;
            String [][] table = ResourceReader.readTable(program,fname,columns);
            for(int i=0;i<table.length;i++)
            {
                table[i][1] = StringUtil.replace(table[i][1],"\\n","\n");
                // Keys are converted to HH:MM the same way as timings, so they match the unshifted
                // departure strings.
                table[i][0] = table[i][0].substring(0,2)+":"+table[i][0].substring(2,4);
                specialInfo.put(table[i][0],table[i][1]);
            }
        }
    }

    public final boolean hasSpecialInfo(int selectedIndex) {
        if(special) {
            // selectedIndex is 1-based. This needs timings from getTimesFrom and the map from
            // loadSpecialInfo.
            return specialInfo.containsKey(timings[selectedIndex - 1]);
        }
        return false;
    }

    public final String getSpecialInfo(int selectedIndex)
    {
        return specialInfo.get(timings[selectedIndex - 1]).toString();
    }

    private static String addMinutes(String timing,int number)
    {
        int hrs = -1,mins = 0,index = -1;
        index = timing.indexOf(':');
        hrs = Integer.parseInt(timing.substring(0,index));
        mins= Integer.parseInt(timing.substring(index + 1,timing.length()));
        // Carries whole hours while the total reaches 60, wrapping hour 23 to 0. Example: 23:50
        // plus 15 gives remaining 65; one hour is carried to 0, then mins becomes 5, returning
        // 0:5. A total of exactly 60 leaves mins at 0.
        if(number + mins >= 60)
        {
            int remaining = number + mins;
            mins = 0;
            while(remaining > 0)
            {
                if(remaining < 60)
                {
                    mins = remaining;
                    break;
                }
                else
                {
                    remaining -= 60;
                    if(hrs == 23)
                    {
                        hrs = 0;
                    }
                    else
                    {
                        hrs++;
                    }
                }
            }
        }
        else
        {
            mins += number;
        }
        return hrs+":"+mins;
    }
}
