/*
 * Splits the text of a multi-value autocomplete field into tokens at any character in a separator
 * list, with comma as the default. The widget calls findTokenStart and findTokenEnd to find the
 * token around the cursor, and terminateToken to close a chosen suggestion. All three methods read
 * the same separator list.
 */
package com.rentalor.appformwork.view.autotag;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

/**
 * @Description： 用于MutipleTextView的分割符
 */
public class CharacterTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    ArrayList<Character> splitChar;

    CharacterTokenizer(){
        this.splitChar=new ArrayList<Character>(1);
        splitChar.add(',');
    }

    CharacterTokenizer(char[] SEPARATORS){
        splitChar=new ArrayList<Character>(SEPARATORS.length);
        for(char c:SEPARATORS)splitChar.add(c);
    }

    CharacterTokenizer(char SEPARATOR){
        splitChar=new ArrayList<Character>(1);
        splitChar.add(SEPARATOR);
    }

    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;

        // Walks back to just after the nearest separator, or to 0, then skips leading spaces but
        // never past the cursor; for "a, bc" with the cursor at 5 the result is 3.
        while (i > 0 && !splitChar.contains(text.charAt(i - 1))) {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }

        return i;
    }
    //查找Token的最后端
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        while (i < len) {
            // Returns the separator's own index, so the token end excludes it; with no separator
            // after the cursor the end is the text length.
            if (splitChar.contains(text.charAt(i))) {// 如果当前为分隔的符,则直接退出
                return i;
            } else {
                i++;
            }
        }

        return len;
    }
    //在文本末尾加入分隔字符
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        //跳过末尾空格
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        //如果末尾已经是分隔符,则直接返回
        if (i > 0 && splitChar.contains(text.charAt(i - 1))) {
            return text;
        } else {
            //否则加入分隔符+空格
            String terminate=(splitChar.size()>1 && splitChar.get(0)==' '?splitChar.get(1):splitChar.get(0))+" ";
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + terminate);
                // Copies every span from the original text so its styling survives the appended
                // separator.
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                return sp;
            } else {
                return text + terminate;
            }
        }
    }
}
