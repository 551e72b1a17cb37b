package com.allara.latte.ec.data;

/**
 * <p>
 * Description:功能：给卖家在线留言传递数据的bean
 */
public class OnlineMsg {
    public String mTime; //时间格式
    public String mId;
    public String mQuestionDesc; //问题说明
    /**
     * Defaults to false, so an unset message reads as not handled.
     */
    public boolean mIsTreated;  //是否处理                  //问题状态
    public String mQuestionType;//问题类型
    public String mMobile;  //手机号码
    public String mContact; //联系人
}
