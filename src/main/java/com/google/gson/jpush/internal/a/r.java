package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.b.d;
import com.google.gson.jpush.k;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t
{

    final Field field;
    final al typeAdapter;
    final k context;
    final a fieldType;
    final q owner;
    final boolean primitive;

    r(q owner, String name, boolean serialize, boolean deserialize, k context, Field field, a fieldType, 
            boolean primitive)
    {
        super(name, serialize, deserialize);
        this.owner = owner;
        this.context = context;
        this.field = field;
        this.fieldType = fieldType;
        this.primitive = primitive;
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        al adapter = null;
        if(annotation != null)
            adapter = g.a(owner.constructorConstructor, context, fieldType, annotation);
        if(adapter == null)
            adapter = context.a(fieldType);
        typeAdapter = adapter;
    }

    @Override
    final void a(com.google.gson.jpush.b.a reader, Object target) throws IllegalAccessException
    {
        Object value = typeAdapter.a(reader);
        if(primitive)
            if(value == null)
                return;
        field.set(target, value);
    }

    @Override
    final void a(d writer, Object source) throws IOException, IllegalAccessException
    {
        Object value;
        value = field.get(source);
        y wrapper = new y(context, typeAdapter, fieldType.b());
        wrapper.a(writer, value);
    }

    @Override
    public final boolean a(Object source) throws IllegalAccessException
    {
        if(!h)
        {
            return false;
        } else
        {
            Object value = field.get(source);
            return value != source;
        }
    }
}
