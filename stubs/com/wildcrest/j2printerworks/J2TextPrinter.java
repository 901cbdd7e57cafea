// Stands in for the outside printing library's J2TextPrinter: the members this project calls,
// paging the pane's document with the JDK's text component printable.
package com.wildcrest.j2printerworks;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JTextPane;

public class J2TextPrinter implements Pageable
{
    Printable printable;
    PageFormat pageformat = PrinterJob.getPrinterJob().defaultPage();

    public J2TextPrinter(JTextPane pane)
    {
        printable = pane.getPrintable(null, null);
    }

    public int getNumberOfPages()
    {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        int pages = 0;
        try
        {
            while (printable.print(image.createGraphics(), pageformat, pages) == Printable.PAGE_EXISTS)
            {
                pages++;
            }
        }
        catch (PrinterException ex)
        {
            throw new IllegalStateException(ex);
        }
        return pages;
    }

    public PageFormat getPageFormat(int pageindex)
    {
        return pageformat;
    }

    public Printable getPrintable(int pageindex)
    {
        return printable;
    }
}
