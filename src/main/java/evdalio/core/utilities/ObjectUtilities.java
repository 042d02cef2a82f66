package evdalio.core.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ObjectUtilities {

    /**
     * The stack trace of the throwable, as a String
     */
    public static String printExceptionStack(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // Writes the cause chain too, just as printStackTrace prints it.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
