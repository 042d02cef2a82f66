/*
 * Adds a fallback to DWR conversion. When a type fails to convert inbound or outbound, a
 * BeanConverter is registered under that exact class name in convertersByMatch and used for the
 * value. Registrations stay in the manager, so later conversions of the same class find that
 * converter directly.
 */
package evdalio.core.web.dwr;

import evdalio.core.utilities.ObjectUtilities;

import org.apache.log4j.Logger;
import org.directwebremoting.ConversionException;
import org.directwebremoting.convert.BeanConverter;
import org.directwebremoting.extend.Converter;
import org.directwebremoting.extend.ErrorOutboundVariable;
import org.directwebremoting.extend.InboundVariable;
import org.directwebremoting.extend.OutboundContext;
import org.directwebremoting.extend.OutboundVariable;
import org.directwebremoting.extend.Property;
import org.directwebremoting.impl.DefaultConverterManager;

public class DwrMIocConverterManager extends DefaultConverterManager {
    private static Logger logger = Logger.getLogger(DwrMIocConverterManager.class);

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convertInbound(Class<T> paramType, InboundVariable data, Property property) throws ConversionException {
        Object converted = null;
        try {
            // Only a ConversionException triggers the retry, and the retry sits outside any try,
            // so a second failure propagates to the caller.
            converted = super.convertInbound(paramType, data, property);
        } catch (ConversionException e) {
            if (converted == null) {
                // register a bean converter for the type and retry
                getCustomizationConverter(paramType);
                converted = super.convertInbound(paramType, data, property);
            }
            if (converted == null) {
                logger.error(ObjectUtilities.printExceptionStack(e));
            }

        }
        return (T) converted;
    }

    @Override
    public OutboundVariable convertOutbound(Object data, OutboundContext outctx) throws ConversionException {
        OutboundVariable ov = super.convertOutbound(data, outctx);
        // DWR reports an unconvertible outbound value as an ErrorOutboundVariable rather than an
        // exception. In that case the data's runtime class gets a BeanConverter, which converts
        // the value immediately.
        if (ov instanceof ErrorOutboundVariable) {
            Converter converter = getCustomizationConverter(data);
            ov = converter.convertOutbound(data, outctx);
        }
        return ov;
    }

    /**
     * A null type registers nothing and returns null; otherwise any converter already stored under
     * the same class name is replaced.
     */
    private Converter getCustomizationConverter(Class paramType) {
        if (paramType != null) {
            BeanConverter converter = new BeanConverter();
            converter.setConverterManager(this);
            convertersByMatch.put(paramType.getName(), converter);
            return converter;
        }
        return null;
    }

    private Converter getCustomizationConverter(Object data) {
        if (data != null) {
            BeanConverter converter = new BeanConverter();
            converter.setConverterManager(this);
            convertersByMatch.put(data.getClass().getName(), converter);
            return converter;
        }
        return null;
    }
}
