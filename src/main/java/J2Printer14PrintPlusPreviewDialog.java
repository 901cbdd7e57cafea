/*
 * Loads an HTML file into a text pane, shows it in a window, and prints it through J2Printer14
 * after a print-and-preview dialog is confirmed. main reads the file, builds the frame, and
 * configures the static printer. It then passes that printer to PrintPlusPreviewDialog, prints
 * only when showDialog returns 1, and exits the process. printPrinterAttributes writes the
 * printer's request attributes and its print service's supported categories, copies, page ranges
 * and media to standard output. It loads the attribute Class objects lazily through loadClass and
 * keeps them in static fields.
 */
import com.wildcrest.j2printerworks.J2Printer14;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class J2Printer14PrintPlusPreviewDialog
{
    public static void main(String[] args)
    {
        StringBuffer sbTempBuffer = new StringBuffer();
        // An IOException is dropped, and whatever lines were read before it become the text, so a
        // missing file leaves the pane empty.
        try
        {
            BufferedReader br = new BufferedReader(new FileReader("J2PrinterWorksFreeTrialLicense.html"));
            String sLine = null;
            
            while ((sLine = br.readLine()) != null)
            {
                sbTempBuffer.append(sLine);
                // readLine strips line terminators, so a newline is added back after each line to
                // keep the original line breaks.
                sbTempBuffer.append('\n');
            }
            
            br.close();
        }
        catch (IOException ex)
        {
        }

        String sTextToPrint = sbTempBuffer.toString();

        JTextPane txtpaneToPrint = new JTextPane();
        txtpaneToPrint.setContentType("text/html");
        txtpaneToPrint.setText(sTextToPrint);

        JFrame frmPrintPlusPreviewDialogTest = new JFrame("J2Printer14 test");
        frmPrintPlusPreviewDialogTest.getContentPane().setLayout(new BorderLayout());
        JScrollPane scrollpane = new JScrollPane(txtpaneToPrint);
        frmPrintPlusPreviewDialogTest.getContentPane().add(scrollpane, "Center");
        frmPrintPlusPreviewDialogTest.setSize(576, 720);
        frmPrintPlusPreviewDialogTest.setVisible(true);

        printer = new J2Printer14();
        // System.exit(0) comes straight after print(), so printing stays on the calling thread
        // rather than a separate one that the exit would end.
        printer.setSeparatePrintThread(false);
        J2TextPrinter pageable = new J2TextPrinter(txtpaneToPrint);
	
        printer.addPageable(pageable);
        // The built-in print dialog is switched off because PrintPlusPreviewDialog below takes its
        // place in choosing settings.
        printer.setPrintDialogUsed(false);
        PrintPlusPreviewDialog printdlg = new PrintPlusPreviewDialog(frmPrintPlusPreviewDialogTest, printer);
        // Only a return value of 1 leads to printing; any other value goes straight to exit.
        if (printdlg.showDialog() == 1)
        {
            printer.print();
        }
        // The visible frame keeps the Swing event thread alive, so an explicit exit is needed to
        // end the program.
        System.exit(0);
    }
    
    static void printPrinterAttributes(J2Printer14 printer)
    {
        System.out.println("PrintRequestAttributeSet: ");
        PrintRequestAttributeSet attrset = printer.getPrintRequestAttributeSet();
        Attribute attrs[] = attrset.toArray();
        for (int i = 0; i < attrs.length; i++)
        {
            System.out.println(attrs[i].getName());
        }
        System.out.println();

        System.out.println("Default printer: " + printer.getDefaultPrinterName());
        System.out.println("Current printer: " + printer.getPrinter());

        System.out.println("Supported attribute categories:");
        PrintService pservice = printer.getPrinterJob().getPrintService();
        Class catclasses[] = pservice.getSupportedAttributeCategories();
        for (int i = 0; i < catclasses.length; ++i)
        {
            System.out.println(catclasses[i].getName());
        }
        // The ternary loads and stores the class on first use, and every later check reuses the
        // cached field.
        CopiesSupported copies = (CopiesSupported)pservice.getSupportedAttributeValues(copiesClass == null ?
                                copiesClass = loadClass("javax.print.attribute.standard.Copies") : copiesClass, null, null);
        System.out.println("CopiesSupported: " + copies);
        System.out.println("getDefaultAttributeValue for PageRanges: " + pservice.getDefaultAttributeValue(pageRangesClass == null ?
                                    pageRangesClass = loadClass("javax.print.attribute.standard.PageRanges") : pageRangesClass));
        System.out.println("PrinterJob.getCopies(): " + printer.getPrinterJob().getCopies());
       
        
        // AttributeSet.get returns null for an absent category, so getValue throws
        // NullPointerException, and this is reported as "Copies not specified"; the two blocks
        // below work the same way.
        try
        {
            Copies copiesattr = (Copies)attrset.get(copiesClass == null ?
                                copiesClass = loadClass("javax.print.attribute.standard.Copies") : copiesClass);
            System.out.println("Attribute Copies: " + copiesattr.getValue());
        }
        catch (Exception ex)
        {
            System.out.println("Copies not specified");
        }

        try
        {
            PageRanges pagerangesattr = (PageRanges)attrset.get(pageRangesClass == null ?
                                        pageRangesClass = loadClass("javax.print.attribute.standard.PageRanges") : pageRangesClass);
            System.out.println("Attribute PageRanges: " + pagerangesattr.toString());
        }
        catch (Exception ex)
        {
            System.out.println("PageRanges not specified");
        }
       
        try
        {
            Media mediaattr = (Media)attrset.get(mediaClass == null ? mediaClass =
                                loadClass("javax.print.attribute.standard.Media") : mediaClass);
            System.out.println("Attribute Media: " + mediaattr.toString());
        }
        catch (Exception ex)
        {
            System.out.println("Media not specified");
        }

        ResourceBundle messageRes;
        try
        {
            // If the service-UI resource bundle cannot be found, an Error is thrown and the
            // remaining media checks are skipped.
            messageRes = ResourceBundle.getBundle("sun.print.resources.serviceui", PrintService.class.getModule());
        }
        catch (MissingResourceException mre)
        {
            throw new Error("Resource for ServiceUI missing");
        }
        try
        {
            // If the returned value is not a Media array or is null, the cast or the loop throws
            // and the outer catch skips the whole media scan.
            Media mediavals[] = (Media[])pservice.getSupportedAttributeValues(mediaClass == null ?
                                    mediaClass = loadClass("javax.print.attribute.standard.Media") : mediaClass, null, null);
            for (int i = 0; i < mediavals.length; ++i)
            {
                Media mediaattr = mediavals[i];
                if (mediaattr instanceof MediaSizeName)
                {
                    try
                    {
                        // Looks up the localized media name; the result is not used
                        String mediaVal = mediaattr.toString().replace(' ', '-').replace('#', 'n');
                        // Each space becomes '-' and each '#' becomes 'n', so "x y#2" is looked up
                        // as "x-yn2"; a missing key throws and is ignored for that name only.
                        messageRes.getString(mediaVal);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
        System.out.println();
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the ternary call
     * sites need no try block.
     */
    static Class loadClass(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
  
    /**
     * Set in main before the dialog is built; printPrinterAttributes takes its printer as a
     * parameter instead of reading this field.
     */
    static J2Printer14 printer;
    static JList list;
    static JCheckBox checkbox;
    /**
     * These three fields stay null until the first loadClass call for each, then hold the loaded
     * class for later lookups.
     */
    static Class copiesClass;
    static Class pageRangesClass;
    static Class mediaClass;
}
