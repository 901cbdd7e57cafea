// Stands in for a printer: the JDK's PostScript stream service, writing to the file that the
// property "printout" names (default printout.ps), opened at the first byte printed.
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class StandInPrinter extends PrintServiceLookup
{
    public PrintService getDefaultPrintService()
    {
        OutputStream printout = new OutputStream()
        {
            OutputStream out;

            public void write(int b) throws IOException
            {
                write(new byte[] {(byte)b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException
            {
                if (out == null)
                {
                    out = new FileOutputStream(System.getProperty("printout", "printout.ps"));
                }
                out.write(b, off, len);
            }
        };
        return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
                "application/postscript")[0].getPrintService(printout);
    }

    public PrintService[] getPrintServices()
    {
        return new PrintService[] {getDefaultPrintService()};
    }

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
    {
        // Ignores the flavor and attributes and returns its one PostScript service, whereas a
        // PrintServiceLookup is meant to return only services that support them.
        return getPrintServices();
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
    {
        return new MultiDocPrintService[0];
    }
}
