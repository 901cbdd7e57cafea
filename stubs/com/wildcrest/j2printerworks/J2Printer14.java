// Stands in for the outside printing library's J2Printer14: the members this project calls,
// printing the Book it extends through the JDK's PrinterJob.
package com.wildcrest.j2printerworks;

import java.awt.print.Book;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class J2Printer14 extends Book
{
    PrinterJob printerjob = PrinterJob.getPrinterJob();
    PrintRequestAttributeSet attrset = new HashPrintRequestAttributeSet();
    boolean separatethread = true;
    boolean printdialogused = true;

    public void setSeparatePrintThread(boolean separatethread)
    {
        this.separatethread = separatethread;
    }

    public void setPrintDialogUsed(boolean printdialogused)
    {
        this.printdialogused = printdialogused;
    }

    public void addPageable(Pageable pageable)
    {
        for (int i = 0, pages = pageable.getNumberOfPages(); i < pages; i++)
        {
            Printable printable = pageable.getPrintable(i);
            int index = i;
            append((g, format, bookindex) -> printable.print(g, format, index), pageable.getPageFormat(i));
        }
    }

    public void print()
    {
        Runnable job = () ->
        {
            try
            {
                printerjob.setPageable(this);
                if (!printdialogused || printerjob.printDialog(attrset))
                {
                    printerjob.print(attrset);
                }
            }
            catch (PrinterException ex)
            {
                System.err.println(ex);
            }
        };
        if (separatethread)
        {
            new Thread(job).start();
        }
        else
        {
            job.run();
        }
    }

    public PrintRequestAttributeSet getPrintRequestAttributeSet()
    {
        return attrset;
    }

    public String getDefaultPrinterName()
    {
        return name(PrintServiceLookup.lookupDefaultPrintService());
    }

    public String getPrinter()
    {
        return name(printerjob.getPrintService());
    }

    public PrinterJob getPrinterJob()
    {
        return printerjob;
    }

    static String name(PrintService pservice)
    {
        return pservice == null ? null : pservice.getName();
    }
}
