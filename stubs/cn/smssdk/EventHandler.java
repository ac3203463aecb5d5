// Stands for the SMSSDK (cn.smssdk) event listener. A plain stand-in written for this project.
package cn.smssdk;

/**
 * 短信服务事件的监听者：用 SMSSDK.registerEventHandler 注册后，每个事件的结果都由 afterEvent 告知。
 */
public abstract class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_* 之一
     * @param result SMSSDK.RESULT_COMPLETE 表示成功，其它值表示失败
     * @param data   失败时是一个 Throwable，其 getMessage() 为 {"status":..,"detail":..} 形式的 JSON 文本
     */
    public abstract void afterEvent(int event, int result, Object data);
}
