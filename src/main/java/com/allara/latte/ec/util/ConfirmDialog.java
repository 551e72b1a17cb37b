/*
 * A modal confirm dialog with a message and yes and no buttons, styled by R.style.MyDialog.
 * Callers set the texts and listeners before the dialog is first shown, because onCreate copies
 * them into the views only once; setters called afterwards change the fields but not the visible
 * text. Button clicks only forward to the listeners and do not dismiss the dialog, so the
 * listeners have to close it.
 */
package com.allara.latte.ec.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allara.latte.ec.R;

/**
 * 确认对话框辅助类.
 */
public class ConfirmDialog extends Dialog {

  private String message;
  private String yesText;
  private String noText;
  private TextView messageView;
  private Button yesButton;
  private Button noButton;
  private ConfirmListener confirmListener;
  private CancelListener cancelListener;

  public ConfirmDialog(Context context) {
    super(context, R.style.MyDialog);
  }

  private void bindClickListeners() {
    yesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (confirmListener != null) {
          confirmListener.onConfirm();
        }
      }
    });
    noButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (cancelListener != null) {
          cancelListener.onCancel();
        }
      }
    });
  }

  /**
   * Fields left null keep the text defined in the layout.
   */
  private void fillViews() {
    if(message != null)
    {
      messageView.setText(message);
    }
    if(yesText != null)
    {
      yesButton.setText(yesText);
    }
    if(noText != null)
    {
      noButton.setText(noText);
    }
  }

  private void findViews() {
    yesButton = (Button) findViewById(R.id.yes);
    noButton = (Button) findViewById(R.id.no);
    messageView = (TextView) findViewById(R.id.message);
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  /**
   * A null text keeps any earlier text, but the listener is replaced even when null, which leaves
   * the button doing nothing on click.
   */
  public void setNoButton(String text,CancelListener listener) {
    if(text != null)
    {
      this.noText = text;
    }
    this.cancelListener = listener;
  }

  public void setYesButton(String text, ConfirmListener listener) {
    if(text != null)
    {
      this.yesText = text;
    }
    this.confirmListener = listener;
  }

  public void setYesText(String text)
  {
    this.yesText = text;
  }

  public void setNoText(String text)
  {
    this.noText = text;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_info);
    // Touches outside do not close the dialog; views must be found before fillViews and
    // bindClickListeners use them.
    setCanceledOnTouchOutside(false);
    findViews();
    fillViews();
    bindClickListeners();
  }

  public interface ConfirmListener {

    public void onConfirm();
  }

  public interface CancelListener {

    public void onCancel();
  }

}
