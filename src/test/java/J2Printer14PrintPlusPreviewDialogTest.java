/*
 * Tests drive the dialog through its fields from a windowOpened listener, because showDialog
 * blocks while the modal dialog is up. One test checks the page buttons and label, then prints the
 * chosen range and copies to the PostScript file named by the printout property and counts the
 * pages in it. Another checks that a bad range keeps the dialog open and adds no attributes. A
 * third captures standard output from printPrinterAttributes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wildcrest.j2printerworks.J2Printer14;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.print.attribute.standard.Copies;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class J2Printer14PrintPlusPreviewDialogTest
{
    J2Printer14 printer = new J2Printer14();
    String seen;

    // Joins the parts as main does; press acts once the dialog has opened.
    int showDialog(Consumer<PrintPlusPreviewDialog> press)
    {
        // 120 paragraphs give the document more than one page, which the paging and 2-3 range
        // checks rely on.
        JTextPane txtpane = new JTextPane();
        txtpane.setContentType("text/html");
        txtpane.setText("<p>A paragraph to print</p>".repeat(120));
        // Printing on the calling thread means the file is complete when print returns; with no
        // print dialog the job starts unattended.
        printer.setSeparatePrintThread(false);
        printer.addPageable(new J2TextPrinter(txtpane));
        printer.setPrintDialogUsed(false);
        PrintPlusPreviewDialog printdlg = new PrintPlusPreviewDialog(new JFrame(), printer);
        printdlg.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                // Runs on the event thread inside the modal loop, so button clicks act as a user's
                // would.
                press.accept(printdlg);
            }
        });
        return printdlg.showDialog();
    }

    @Test(timeout = 60000)
    public void printsChosenPagesAndCopies() throws Exception
    {
        File printout = File.createTempFile("printout", ".ps");
        System.setProperty("printout", printout.getPath());
        assertEquals(1, showDialog(printdlg ->
        {
            seen = printdlg.prevbutton.isEnabled() + " ";
            printdlg.nextbutton.doClick();
            seen += printdlg.pagelabel.getText() + " " + printdlg.prevbutton.isEnabled();
            printdlg.pages.setText("2-3");
            printdlg.copies.setValue(2);
            printdlg.printbutton.doClick();
        }));
        assertEquals("false Page 2 of " + printer.getNumberOfPages() + " true", seen);
        printer.print();
        String ps = new String(Files.readAllBytes(printout.toPath()), "ISO-8859-1");
        // Splitting on the page marker leaves the header plus one piece per page: 3 pieces means
        // pages 2 and 3.
        assertEquals(3, ps.split("%%Page:").length);
        assertTrue(ps.contains("/NumCopies 2"));
    }

    @Test(timeout = 60000)
    public void invalidPagesKeepDialogOpenAndCancelSetsNothing()
    {
        assertEquals(0, showDialog(printdlg ->
        {
            printdlg.pages.setText("3-x");
            // Queued before the click; the error message's modal loop runs it, reading the message
            // while the dialog is still shown, then closing both.
            SwingUtilities.invokeLater(() ->
            {
                JDialog message = (JDialog)printdlg.getOwnedWindows()[0];
                seen = ((JOptionPane)message.getContentPane().getComponent(0)).getMessage() + " " + printdlg.isVisible();
                message.dispose();
                printdlg.cancelbutton.doClick();
            });
            printdlg.printbutton.doClick();
        }));
        assertEquals("Invalid pages: 3-x true", seen);
        // The range failed to parse before any attribute was added.
        assertEquals(0, printer.getPrintRequestAttributeSet().size());
    }

    @Test
    public void printPrinterAttributesReportsSettings()
    {
        printer.getPrintRequestAttributeSet().add(new Copies(2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try
        {
            J2Printer14PrintPlusPreviewDialog.printPrinterAttributes(printer);
        }
        finally
        {
            // Restored in finally so other tests print to the real output.
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("Attribute Copies: 2\nPageRanges not specified\nMedia not specified"));
        assertTrue(out.toString().contains("Current printer: " + printer.getPrinter()));
        assertTrue(out.toString().matches("(?s).*CopiesSupported: \\d.*"));
    }
}
