/*
 * Builds reflection-based adapters for object types. a() rejects raw classes not assignable to
 * Object, gets an instance factory from constructorConstructor, and pairs it with the map from
 * getBoundFields. That method walks the class and each superclass up to Object. It keeps each
 * declared field the excluder allows in at least one direction, and binds every JSON name of that
 * field to an r entry. It fails when two entries claim the same name.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.internal.ae;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
    implements am
{

    final com.google.gson.jpush.internal.f constructorConstructor;
    private final j fieldNamingStrategy;
    private final com.google.gson.jpush.internal.s excluder;
    private static final String MESSAGE_TEXT;

    public q(com.google.gson.jpush.internal.f constructorConstructor, j fieldNamingStrategy, com.google.gson.jpush.internal.s excluder)
    {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
    }

    /**
     * The primary name always comes first: the naming strategy's name when the field has no c
     * annotation, otherwise the annotation's a() followed by each entry of its b() in order. For
     * example, a() "id" with b() {"uid","key"} gives [id, uid, key].
     */
    private List getFieldNames(Field field)
    {
        j namingStrategy;
        com.google.gson.jpush.annotations.c nameAnnotation;
        namingStrategy = fieldNamingStrategy;
        nameAnnotation = (com.google.gson.jpush.annotations.c)field.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List list;
        if(nameAnnotation == null)
        {
            list = new LinkedList();
            list.add(namingStrategy.a(field));
        } else
        {
            list = new LinkedList();
            list.add(nameAnnotation.a());
            String alternates[] = nameAnnotation.b();
            int alternateCount = alternates.length;
            int alternateIndex = 0;
            while(alternateIndex < alternateCount) 
            {
                String alternate = alternates[alternateIndex];
                list.add(alternate);
                alternateIndex++;
            }
        }
        return list;
    }

    /**
     * Map order follows the walk: subclass fields come before superclass fields, each level in
     * getDeclaredFields order. Interfaces get an empty map.
     */
    private Map getBoundFields(k context, a type, Class raw)
    {
        LinkedHashMap result;
        result = new LinkedHashMap();
        if(raw.isInterface())
            return result;
        Type declaredType = ((Type) (type.b()));
        a currentType = type;
        // currentType is rebuilt from the resolved generic superclass at each step, and every
        // field type at that level is resolved against it.
        for(Class currentRaw = raw; currentRaw != Object.class;)
        {
            java.lang.reflect.Field fields[] = currentRaw.getDeclaredFields();
            int fieldCount = fields.length;
            int fieldIndex = 0;
            while(fieldIndex < fieldCount) 
            {
                Field field = fields[fieldIndex];
                boolean serialize = includeField(field, true);
                boolean deserialize = includeField(field, false);
                if(serialize || deserialize)
                {
                    field.setAccessible(true);
                    Type fieldGenericType = com.google.gson.jpush.internal.b.a(currentType.b(), currentRaw, field.getGenericType());
                    List fieldNames = getFieldNames(field);
                    t previous = null;
                    boolean serializeName = serialize;
                    int nameIndex = 0;
                    // Only index 0 keeps the serialize flag, so alternate names are read-only and
                    // output uses the primary name.
                    while(nameIndex < fieldNames.size()) 
                    {
                        String name = (String)fieldNames.get(nameIndex);
                        if(nameIndex != 0)
                            serializeName = false;
                        a fieldType = a.a(fieldGenericType);
                        boolean primitive = af.a((Type) fieldType.a());
                        // put returns the entry already stored under that name; previous keeps the
                        // first such clash across this field's names.
                        t replaced = (t)result.put(name, new r(this, name, serializeName, deserialize, context, field, fieldType, primitive));
                        if(previous == null)
                            previous = replaced;
                        nameIndex++;
                    }
                    // Any clash aborts with IllegalArgumentException naming the declared type and
                    // the earlier entry's g. The clash can come from another field or from the
                    // same field listing one name twice, as in [id, id].
                    if(previous != null)
                        throw new IllegalArgumentException((new StringBuilder()).append(declaredType).append(MESSAGE_TEXT).append(((t) (previous)).g).toString());
                }
                fieldIndex++;
            }
            // The loop stops once the resolved raw class is Object, so Object's own fields are
            // never bound.
            currentType = a.a(com.google.gson.jpush.internal.b.a(currentType.b(), currentRaw, currentRaw.getGenericSuperclass()));
            currentRaw = currentType.a();
        }

        return result;
    }

    /**
     * A field is dropped for a direction when the excluder rejects either its declared class or
     * the field itself.
     */
    private boolean includeField(Field field, boolean serialize)
    {
        com.google.gson.jpush.internal.s fieldExcluder = excluder;
        return !fieldExcluder.a(field.getType(), serialize) && !fieldExcluder.a(field, serialize);
    }

    @Override
    public final al a(k context, a type)
    {
        Class raw = type.a();
        if(!Object.class.isAssignableFrom(raw))
            return null;
        ae constructor = constructorConstructor.a(type);
        return new s(constructor, getBoundFields(context, type, raw), (byte) 0);
    }

    // Decodes the obfuscated message text
    static 
    {
        // MESSAGE_TEXT is built once at class load by XORing each character with a key that cycles
        // through five values by position.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        do
        {
            int key;
            switch(pos % 5)
            {
            case 0:
                key = 37;
                break;

            case 1:
                key = 33;
                break;

            case 2:
                key = 54;
                break;

            case 3:
                key = 96;
                break;

            default:
                key = 53;
                break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
        } while(length > pos);
        MESSAGE_TEXT = (new String(chars)).intern();
    }
}
