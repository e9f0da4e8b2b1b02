/*
 * Builds one linked sequence of jump handlers when the class is loaded and exposes handle, which
 * passes a context and URL to the head of that sequence and returns its boolean answer. The static
 * block creates each handler and calls setNext on the one before it, so every link is in place
 * before handle can first run.
 */
package unnamed;

import android.content.Context;

public class AdActionDispatcher {

    /**
     * Head of the sequence; the static block attaches every other handler behind it, so assigning
     * a new object here leaves those links on the old head.
     */
    public static BaseJumpHandler handlerChain = new DefaultSceneAdHandler();

    static {
        // Each pair of lines creates one handler and links it behind the previous one, giving the
        // order DefaultSceneAdHandler, ChainHandler01 to 04, ReflectiveJumpHandler, ChainHandler06
        // to 12, WheelSchemeHandler, then ChainHandler13 to 18; moving a setNext call moves that
        // handler's place.
        BaseJumpHandler chainHandler01 = new ChainHandler01();
        handlerChain.setNext(chainHandler01);
        BaseJumpHandler chainHandler02 = new ChainHandler02();
        chainHandler01.setNext(chainHandler02);
        BaseJumpHandler chainHandler03 = new ChainHandler03();
        chainHandler02.setNext(chainHandler03);
        BaseJumpHandler chainHandler04 = new ChainHandler04();
        chainHandler03.setNext(chainHandler04);
        BaseJumpHandler reflectiveJumpHandler = new ReflectiveJumpHandler();
        chainHandler04.setNext(reflectiveJumpHandler);
        BaseJumpHandler chainHandler06 = new ChainHandler06();
        reflectiveJumpHandler.setNext(chainHandler06);
        BaseJumpHandler chainHandler07 = new ChainHandler07();
        chainHandler06.setNext(chainHandler07);
        BaseJumpHandler chainHandler08 = new ChainHandler08();
        chainHandler07.setNext(chainHandler08);
        BaseJumpHandler chainHandler09 = new ChainHandler09();
        chainHandler08.setNext(chainHandler09);
        BaseJumpHandler chainHandler10 = new ChainHandler10();
        chainHandler09.setNext(chainHandler10);
        BaseJumpHandler chainHandler11 = new ChainHandler11();
        chainHandler10.setNext(chainHandler11);
        BaseJumpHandler chainHandler12 = new ChainHandler12();
        chainHandler11.setNext(chainHandler12);
        BaseJumpHandler wheelSchemeHandler = new WheelSchemeHandler();
        chainHandler12.setNext(wheelSchemeHandler);
        BaseJumpHandler chainHandler13 = new ChainHandler13();
        wheelSchemeHandler.setNext(chainHandler13);
        BaseJumpHandler chainHandler14 = new ChainHandler14();
        chainHandler13.setNext(chainHandler14);
        BaseJumpHandler chainHandler15 = new ChainHandler15();
        chainHandler14.setNext(chainHandler15);
        BaseJumpHandler chainHandler16 = new ChainHandler16();
        chainHandler15.setNext(chainHandler16);
        BaseJumpHandler chainHandler17 = new ChainHandler17();
        chainHandler16.setNext(chainHandler17);
        // ChainHandler18 gets no setNext call here, so it is the last link.
        chainHandler17.setNext(new ChainHandler18());
    }

    /**
     * @param context context
     * @param url  当前的跳转地址
     * @return 是否拦截了当前链接
     */
    public static boolean handle(Context context, String url) {
        // Only the head is called here; whether later links run is decided inside
        // BaseJumpHandler.handle.
        return handlerChain.handle(context, url);
    }

}
