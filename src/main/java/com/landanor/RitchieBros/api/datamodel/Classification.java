/*
 * Declares a named, labelled tree node with an image URL, linked by name to child nodes of type C
 * and parent nodes of type P. Children and parents are keyed by name, so lookups by name return at
 * most one node for each key.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;
import java.util.Map;

public interface Classification<P extends Classification, C extends Classification>
{
    void setName (String name);
    String getName();

    void addChildren(C children);

    void setChildren(Map<String, C> children);

    Map<String, C> getChildren();

    List<C> getChildrenList();

    C getChild(String Name);

    void addParent(P parent);

    Map<String, P> getParents();

    P getParent (String name);

    int getItemCount();

    int size();

    void setLabel(String label);

    String getLabel();

    void setImageUrl(String imageUrl);

    String getImageUrl();

    boolean hasChildren();


}
