/*
 * Start-up splash screen that draws an image centred on white with a prompt at the bottom. It
 * turns any key or pointer release into its Ok command, which is sent to the registered listener.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private Image splashImage;

    private Command okCommand;

    private CommandListener listener;

    public SplashCanvas()
    {
        setFullScreenMode(true);
        try
        {
            splashImage = Image.createImage("/meterdown.png");
        }
        catch(IOException ioe)
        {
            System.err.println("Error in reading splash img!");
        }
        okCommand = new Command("Ok",Command.OK,1);
        addCommand(okCommand);
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0,0,getWidth(),getHeight());
        g.drawImage(splashImage,getWidth()/2,getHeight()/2,Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0);
        g.drawString("Press Any Key",getWidth()/2,getHeight(),Graphics.BOTTOM | Graphics.HCENTER);
    }

    public final void setCommandListener(CommandListener commandListener)
    {
        // Keeps its own reference to the listener because the Canvas base offers no getter for it.
        listener = commandListener;
        super.setCommandListener(commandListener);
    }

    public final void keyReleased(int keyCode)
    {
        // setCommandListener must have been called first, otherwise listener is null. The key
        // release, not the press, fires the command.
        listener.commandAction(okCommand,this);
    }

    protected final void pointerReleased(int x,int y)
    {
        listener.commandAction(okCommand,this);
    }
}
