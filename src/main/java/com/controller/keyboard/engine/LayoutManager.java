/*
 * Builds six fixed keyboard layouts once, in the constructor, and stores them by name. Each layout
 * is made from strings of ordinary characters mixed with NumberChars markers, one string per row,
 * and Utils.mkEntitiesOf turns each string into a row. getLayout asks the providers in list order,
 * and each provider returns its stored layout only when the Context's keyBoardType matches its own
 * type. The first non-null answer wins, and the caller gets a row-level copy, so its edits do not
 * reach the stored layouts. A type that no provider matches yields an empty layout.
 */
package com.controller.keyboard.engine;

import static com.controller.keyboard.engine.NumberChars.*;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LayoutManager {
    /**
     * These names are internal keys into mNamedLayouts, used only by this class.
     */
    private final static String NAME_CAPITAL_CN_IO="layout.capitalCN.io";//CN大写字母
    private final static String NAME_CAPITAL_EN_IO="layout.capitalEN.io";//英文大写字母
    private final static String NAME_LETTER_EN_IO="layout.letterEN.io";//英文小写字母
    private final static String NAME_LETTER_CN_IO="layout.letterCN.io";//CN小写字母
    private final static String NAME_NUMBER_IO="layout.with.io";//数字键盘
    private final static String NAME_SYMBOL_IO="layout.symbol.io";//符号键盘
    /**
     * A provider returns null to pass, letting the next provider in the list answer.
     */
    public interface LayoutProvider{
        LayoutEntry get(Context context);
    }
    /**
     * Filled once by the constructor and then only read, by the inner provider classes.
     */
    private final Map<String, LayoutEntry> mNamedLayouts = new HashMap<>();
    /**
     * Each provider matches a different type, so the order decides nothing unless two providers
     * come to match the same type.
     */
    private final List<LayoutProvider> mProviders = new ArrayList<>(7);

    public LayoutManager() {
        // Number pad of four rows. The last two rows mix digits with the DEL, BACK, SPACE, SYMBOL
        // and OK markers.
        mNamedLayouts.put(NAME_NUMBER_IO,
                createRows(
                        KeyBoardType.KEY_BOARD_NUMBER,
                        "123+-_",
                        "456@!*",
                        "789." + DEL,
                        BACK + "0"+SPACE+SYMBOL+OK));
        // In these Java literals, "\\" is a single backslash and "\"" is a single double quote.
        mNamedLayouts.put(NAME_SYMBOL_IO,
                createRows(
                        KeyBoardType.EY_BOARD_SYMBOL,
                        ".@`~!$%^&",
                        "*()-_=+{}",
                        "[];\\|:'" + DEL,
                        "\"#,<>/?" + BACK));
        // Each of the first three rows has three TRANSPRENT_KEY markers between its letter groups.
        // The EN and CN variants differ only in keyboard type and in the EN_ or CN_ marker in the
        // last row.
        mNamedLayouts.put(NAME_CAPITAL_EN_IO, createRows(
                KeyBoardType.EY_BOARD_CAP_EN,
                "QWERT" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "YUIOP",
                NEXT_LINE + "ASDF" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "GHJKL",
                CAPITCAL_LETTERS + "ZXCV" + TRANSPRENT_KEY+TRANSPRENT_KEY+TRANSPRENT_KEY +"BNM"+UP_ARROW+DEL,
                NUMBER+EN_+"!"+SPACE+SYMBOL+LEFT_ARROW+RIGHT_ARROW+DOWN_ARROW+OK
                ));
        // Same rows as the capital layouts but in lower case, with the LETTERS marker in place of
        // CAPITCAL_LETTERS at the start of row three.
        mNamedLayouts.put(NAME_LETTER_EN_IO, createRows(
                KeyBoardType.EY_BOARD_LETTER_EN,
                "qwert" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "yuiop",
                NEXT_LINE + "asdf" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "ghjkl",
                LETTERS + "zxcv" + TRANSPRENT_KEY+TRANSPRENT_KEY+TRANSPRENT_KEY+ "bnm"+UP_ARROW+DEL,
                NUMBER+EN_+"!"+SPACE+SYMBOL+LEFT_ARROW+RIGHT_ARROW+DOWN_ARROW+OK
        ));
        mNamedLayouts.put(NAME_CAPITAL_CN_IO, createRows(
                KeyBoardType.EY_BOARD_CAP_CN,
                "QWERT" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "YUIOP",
                NEXT_LINE + "ASDF" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "GHJKL",
                CAPITCAL_LETTERS + "ZXCV" + TRANSPRENT_KEY+TRANSPRENT_KEY+TRANSPRENT_KEY+ "BNM"+UP_ARROW+DEL,
                NUMBER+CN_+"!"+SPACE+SYMBOL+LEFT_ARROW+RIGHT_ARROW+DOWN_ARROW+OK
        ));
        mNamedLayouts.put(NAME_LETTER_CN_IO, createRows(
                KeyBoardType.EY_BOARD_LETTER_CN,
                "qwert" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "yuiop",
                NEXT_LINE + "asdf" + TRANSPRENT_KEY + TRANSPRENT_KEY + TRANSPRENT_KEY + "ghjkl",
                LETTERS + "zxcv" + TRANSPRENT_KEY+TRANSPRENT_KEY+TRANSPRENT_KEY+ "bnm"+UP_ARROW+DEL,
                NUMBER+CN_+"!"+SPACE+SYMBOL+LEFT_ARROW+RIGHT_ARROW+DOWN_ARROW+OK
        ));
        mProviders.add(new NumberLayoutProvider());
        mProviders.add(new SymbolLayoutProvider());
        mProviders.add(new CaptitalCNLayoutProvider());
        mProviders.add(new CaptitalENLayoutProvider());
        mProviders.add(new LetterCNLayoutProvider());
        mProviders.add(new LetterENProvider());
    }

    /**
     * Presizes the layout to the number of strings and appends one row per string, in order.
     */
    private static LayoutEntry createRows(KeyBoardType keyBoardType, String/*子字符矩阵*/... strings) {
        LayoutEntry rows = new LayoutEntry(strings.length);
        for (final String s : strings) {//计算字符矩阵
            RowEntity row = Utils.mkEntitiesOf(keyBoardType, s);
            rows.add(row);
        }
        return rows;
    }



    @NonNull
    public LayoutEntry getLayout(@NonNull  Context context) {
        LayoutEntry layout = new LayoutEntry();
        for (final LayoutProvider provider : mProviders) {
            LayoutEntry provided = provider.get(context);
            if (provided!=null) {
                layout = provided;
                break;
            }
        }
        // Copies the rows so that callers never hold the lists stored in mNamedLayouts.
        return layout.newCopy();
    }

    //数字布局提供器
    public final class NumberLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            // The enum is compared by identity. The other providers follow the same pattern, each
            // with its own type and layout name.
            if (KeyBoardType.KEY_BOARD_NUMBER==context.keyBoardType) {
                return mNamedLayouts.get(NAME_NUMBER_IO);
            }
            return null;
        }
    }

    //符号布局提供器
    public final class SymbolLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_SYMBOL == context.keyBoardType) {
                return mNamedLayouts.get(NAME_SYMBOL_IO);
            }
            return null;
        }
    }

    //CN布局大写字母布局提供器
    public final class CaptitalCNLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_CAP_CN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_CAPITAL_CN_IO);
            }
            return null;
        }
    }

    //CN布局小写字母布局提供器
    public final class LetterCNLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_LETTER_CN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_LETTER_CN_IO);
            }
            return null;
        }
    }
    //英文布局大写字布局提供器
    public final class CaptitalENLayoutProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_CAP_EN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_CAPITAL_EN_IO);
            }
            return null;
        }
    }
    //英文布局小写字布局提供器
    public final class LetterENProvider implements LayoutProvider {
        @Override
        public LayoutEntry get(Context context) {
            if (KeyBoardType.EY_BOARD_LETTER_EN == context.keyBoardType) {
                return mNamedLayouts.get(NAME_LETTER_EN_IO);
            }
            return null;
        }
    }
}
