/*
 * A single shared instance holding no state serves every caller. Only fields declared by the
 * model's own class are read, so superclass fields never appear in the body. Pairs follow the
 * order getDeclaredFields returns, which Java does not fix, so the server must not rely on pair
 * order.
 */
package com.zenmero.leque.common.libraly.params;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * Builds a form-urlencoded body from a request model: one pair per field the model declares, the
 * field name (snake_case, as the server expects) as key. Static fields and null values are left out.
 */
public class ApiParamsBuilder {

    private static final ApiParamsBuilder INSTANCE = new ApiParamsBuilder();

    public static ApiParamsBuilder getInstance() {
        return INSTANCE;
    }

    public String build(Object model) {
        StringBuilder body = new StringBuilder();
        try {
            for (Field field : model.getClass().getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped along with statics.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                Object value = field.get(model);
                if (value == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Both name and value are URL-encoded as UTF-8; a field name holding "a b&c"
                // becomes name=a+b%26c.
                body.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (IllegalAccessException e) {
            // Both checked exceptions are rethrown unchecked, so callers of build handle none.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
