/*
 * A modal dialog lets the user pick a print service, a copy count and page ranges while paging
 * through a scaled preview of the printer's pages. Next and Previous change the shared page index
 * through showPage, which repaints the preview panel. Confirming writes the choices into the
 * printer's job and attribute set and makes showDialog return 1, leaving the printing itself to
 * the caller.
 */
import com.wildcrest.j2printerworks.J2Printer14;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

class PrintPlusPreviewDialog extends JDialog
{
    PrintPlusPreviewDialog(JFrame owner, J2Printer14 printer)
    {
        // Modal, so showDialog blocks until a button hides the dialog; field initializers have
        // already filled pservices by the next line.
        super(owner, "Print", true);
        this.printer = printer;
        // Items follow pservices order, so print can index pservices by the combo box's selected
        // index.
        for (PrintService pservice : pservices)
        {
            printerbox.addItem(pservice.getName());
        }
        // A non-null name not in the list is ignored, leaving the first service added selected.
        printerbox.setSelectedItem(printer.getPrinter());

        JPanel settings = new JPanel();
        settings.add(new JLabel("Printer"));
        settings.add(printerbox);
        settings.add(new JLabel("Copies"));
        settings.add(copies);
        settings.add(new JLabel("Pages"));
        settings.add(pages);
        JPanel buttons = new JPanel();
        buttons.add(prevbutton);
        buttons.add(pagelabel);
        buttons.add(nextbutton);
        buttons.add(printbutton);
        buttons.add(cancelbutton);
        preview.setPreferredSize(new Dimension(306, 396));
        getContentPane().add(settings, "North");
        getContentPane().add(preview, "Center");
        getContentPane().add(buttons, "South");

        // showPage disables each button at its end, keeping page within 0 to the page count minus
        // one.
        prevbutton.addActionListener(e -> showPage(page - 1));
        nextbutton.addActionListener(e -> showPage(page + 1));
        cancelbutton.addActionListener(e -> setVisible(false));
        printbutton.addActionListener(e -> print());
        getRootPane().setDefaultButton(printbutton);
        showPage(0);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Returns 1 once print has accepted the settings; Cancel or closing the window leaves the
     * field's initial 0.
     */
    int showDialog()
    {
        setVisible(true);
        return result;
    }

    /**
     * The label is one-based: i = 1 with 5 pages shows Page 2 of 5 with both buttons enabled.
     */
    void showPage(int i)
    {
        page = i;
        pagelabel.setText("Page " + (i + 1) + " of " + printer.getNumberOfPages());
        prevbutton.setEnabled(i > 0);
        nextbutton.setEnabled(i < printer.getNumberOfPages() - 1);
        preview.repaint();
    }

    void print()
    {
        try
        {
            // Parsed first, so text such as 3-x throws IllegalArgumentException before any setting
            // changes; a blank field means all pages.
            PageRanges ranges = pages.getText().isBlank() ? null : new PageRanges(pages.getText());
            // Throws PrinterException when the job can't use the chosen service, and its message
            // is shown.
            printer.getPrinterJob().setPrintService(pservices[printerbox.getSelectedIndex()]);
            // add replaces any earlier Copies, since a set holds one value per category;
            // PageRanges is removed so a blank field clears a range left by an earlier confirm.
            printer.getPrintRequestAttributeSet().add(new Copies((Integer)copies.getValue()));
            printer.getPrintRequestAttributeSet().remove(PageRanges.class);
            if (ranges != null)
            {
                printer.getPrintRequestAttributeSet().add(ranges);
            }
        }
        catch (IllegalArgumentException | PrinterException ex)
        {
            JOptionPane.showMessageDialog(this, ex instanceof PrinterException ? ex.getMessage() : "Invalid pages: " + pages.getText(),
                                          "Print", JOptionPane.ERROR_MESSAGE);
            return;
        }
        result = 1;
        setVisible(false);
    }

    J2Printer14 printer;
    int page;
    int result;
    PrintService pservices[] = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
    JComboBox<String> printerbox = new JComboBox<>();
    JSpinner copies = new JSpinner(new SpinnerNumberModel(1, 1, null, 1));
    JTextField pages = new JTextField(8);
    JLabel pagelabel = new JLabel();
    JButton prevbutton = new JButton("Previous");
    JButton nextbutton = new JButton("Next");
    JButton printbutton = new JButton("Print");
    JButton cancelbutton = new JButton("Cancel");
    JPanel preview = new JPanel()
    {
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            // An unread file leaves no pages.
            if (page >= printer.getNumberOfPages())
            {
                return;
            }
            PageFormat format = printer.getPageFormat(page);
            // The smaller ratio fits the whole page: a 600 by 800 format in a 306 by 396 panel
            // gives min(0.51, 0.495) = 0.495, filling the height.
            double scale = Math.min(getWidth() / format.getWidth(), getHeight() / format.getHeight());
            ((Graphics2D)g).scale(scale, scale);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, (int)format.getWidth(), (int)format.getHeight());
            try
            {
                printer.getPrintable(page).print(g, format, page);
            }
            catch (PrinterException ex)
            {
            }
        }
    };
}
