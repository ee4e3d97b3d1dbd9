/*
 * Builds the licence entry form: the phone identifier is shown in bold and a short text field
 * takes the key. The public field and commands let an outside listener read the key and tell Ok
 * from Back.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class LicenseForm extends Form
{
    public LicenseForm(String phoneId)
    {
        super("Enter License Key");
        StringItem item = new StringItem("License ID: ",phoneId);
        item.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        // The field holds at most 5 characters, and constraint 0 is TextField.ANY.
        keyField = new TextField("License Key: ", "", 5,0);
        append(item);
        append(keyField);
        append("FREE LICENSE KEY IF YOU BECOME OUR BUSINESS FRANCHISEE, Details www.vendor.example/franchisee/, OR \n We will give you License Key after making payments.Incase of any problems, feel free to contact us or visit www.vendor.example/app/");
        // Field initialisers run before this constructor body, so both commands already exist
        // here.
        addCommand(okCommand);
        addCommand(backCommand);
    }

    public TextField keyField;

    public Command okCommand = new Command("Ok",Command.OK,1);

    public Command backCommand = new Command("Back",Command.BACK,2);
}
