/*
 * Hands a dialog's chosen or entered value back to whoever opened it.
 */
package io.ixdenor.pos.cashier.dialog;

/**
 * 选择类对话框的回调
 */
public interface ChooseCallback<T> {
    void onChoose(T data);
}
