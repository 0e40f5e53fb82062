/*
 * Changes the pending-token code cached in a reader, or fails. When the reader is an h, the work
 * is passed to its o() method. Otherwise the peek code in field i is read, and computed through
 * a.access$10700 when it is still 0. A 13, 12 or 14 is rewritten in i as 9, 8 or 10, so the
 * reader's next read sees the new code. Any other code raises an IllegalStateException.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u
{
    private static final String[] STRINGS;

    /**
     * Only the cached code changes and nothing is consumed. A second call on the same token
     * therefore finds 9, 8 or 10 and throws.
     */
    @Override
    public final void a(a reader)
    {
        if(reader instanceof h)
        {
            ((h)reader).o();
            return;
        }
        int peeked;
        if((peeked = reader.i) == 0)
            peeked = a.access$10700(reader);
        if(peeked == 13)
        {
            reader.i = 9;
            return;
        }
        if(peeked == 12)
        {
            reader.i = 8;
            return;
        }
        if(peeked == 14)
        {
            reader.i = 10;
            return;
        } else
        {
            throw new IllegalStateException((new StringBuilder()).append(STRINGS[2]).append(reader.f()).append(STRINGS[0]).append(a.access$11200(reader)).append(STRINGS[1]).append(reader.u()).append(STRINGS[3]).append(reader.q()).toString());
        }
    }

    // Decodes the obfuscated message fragments
    static
    {
        String[] strings = new String[4];
        for(int index = 0; index < strings.length; index++)
        {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            do
            {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 27;
                    break;

                case 1:
                    key = 32;
                    break;

                case 2:
                    key = 76;
                    break;

                case 3:
                    key = 35;
                    break;

                default:
                    key = 44;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while(pos < length);
            strings[index] = (new String(chars)).intern();
        }
        STRINGS = strings;
    }
}
