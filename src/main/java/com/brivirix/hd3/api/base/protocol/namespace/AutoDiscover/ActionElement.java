/*
 * Groups the Settings, Redirect and Error parts of an AutoDiscover Action in a container. The
 * factory scans a parsed element's children by tag name and hands each match to that child's own
 * factory. Any part that is absent stays null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ActionElement extends ContainerElement
                                 implements TargetNamespace {
    public static final String ELEMENT_TAG = "Action";

    /**
     * Each field is also registered as a child in the constructor, so the container holds the same
     * objects the fields expose.
     */
    public final SettingsElement mSettings;
    public final RedirectElement mRedirect;
    public final ErrorElement mError;

    private ActionElement(SettingsElement settings, RedirectElement redirect,
                          ErrorElement error) {
        // Assigning inside addChild keeps field and child list in step, and null parts are passed
        // to addChild as well.
        addChild(mSettings = settings);
        addChild(mRedirect = redirect);
        addChild(mError = error);
    }

    public static ActionElement createInstance(Element element) {
        SettingsElement settings = null;
        RedirectElement redirect = null;
        ErrorElement error = null;
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // 2 is the kdom element node type
            if (element.getType(i) == 2) {
                Element child = (Element) element.getChild(i);
                String child_tag = child.getName();
                // Settings is matched by a literal tag and the others by their ELEMENT_TAG
                // constants. If a tag repeats, the last occurrence wins, and unknown tags are
                // ignored.
                if (child_tag.equals("Settings")) {
                    settings = SettingsElement.createInstance(child);
                } else if (child_tag.equals(RedirectElement.ELEMENT_TAG)) {
                    redirect = RedirectElement.createInstance(child);
                } else if (child_tag.equals(ErrorElement.ELEMENT_TAG)) {
                    error = ErrorElement.createInstance(child);
                }
            }
        }
        return new ActionElement(settings, redirect, error);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
