package com.allara.latte.ec.data;

public class MsgQuestionType {
    // label = 字典-问题类型
    // value = 对应的value值
    public String mLable;
    /**
     * Both public fields start null, and nothing here ties a value to its label.
     */
    public String mValue;
}
