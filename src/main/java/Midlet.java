/*
 * Fetches one image over HTTP GET and shows it on a form. The constructor fills the form with a
 * prompt and two commands, and startApp displays it and routes commands here. The fetch command
 * starts a new thread that runs send, which downloads and decodes the image and puts it in place
 * of the form's first item.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener{
	Form  form = new Form("获取图片");
	Display display = Display.getDisplay(this);
	Command send = new Command("获取", Command.OK, 2);
	Command exit=new Command("退出", Command.EXIT, 2);
public void startApp() {
      display.setCurrent(form);
          form.setCommandListener(this);
}

public void pauseApp() {

}

public void destroyApp(boolean unconditional) {


}
public void commandAction(Command c, Displayable d) {
    // The network fetch runs off the UI event thread, so a slow connection does not block command
    // handling.
    if(c==send){new Thread(){public void run(){send();}}.start();}
          else if(c==exit){
          Midlet.this.notifyDestroyed();
          }
	
}
//下面是get方式
public void send () {//定义方法send是从服务器获取图片并显示
 Image img ;
 HttpConnection  hc = null;
 InputStream   is = null;
	try {
	     hc =
	         (HttpConnection) Connector.open("http://m.baidu.com/static/l.gif");

	        is = hc.openInputStream();//获取服务器数据流
           img= Image.createImage(is);//获取服务器数据
           is.close();
		   hc.close();
          ImageItem  item =  new ImageItem("百度首页",img,Item.LAYOUT_CENTER,"百度图片");
	      // Removes the first item: the prompt on the first fetch, then the image from the
	      // previous fetch. The form keeps a single item, and delete(0) always has an item to
	      // remove. If any earlier step throws, the form is left unchanged.
	      form.delete(0);
	         form.append(item);
	} catch (Exception e) {
	} finally {
		// Closes again in case an exception skipped the closes above. Any error from closing an
		// already-closed resource is caught here.
		try {if(is!=null)is.close(); if(hc!=null)hc.close();} catch (Exception e) {}
	}
}
public Midlet() {
		super();
		form.append("按左键获取百度首页图片！");
		form.addCommand(send);
		form.addCommand(exit);
		
	
	}

}
