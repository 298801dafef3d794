// Stand-in for the host application's holder of an editable text.
package com.ur.swing.text;

public interface TextHolder {

    String getText();

    void setText(String text);
}
