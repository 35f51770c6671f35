/*
 * Provides the base node of a classification tree, holding a name, label, image URL, item count
 * and two maps keyed by name, one for children and one for parents. addChildren links both ways:
 * the child records this node as a parent, then is stored under its name unless that name is
 * already taken. getChildrenList builds a list from the children map on its first call and returns
 * that same list afterwards. Later addChildren or setChildren calls do not rebuild it.
 */
package com.landanor.RitchieBros.api.datamodel.hawk;

import com.landanor.RitchieBros.api.datamodel.Classification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Leaf<P extends Classification, C extends Classification> implements Classification<P, C> {

    /**
     * Built once by getChildrenList; callers such as a sort may reorder it in place.
     */
    private List<C> childrenList;

    private String label;
    private String imageUrl;
    private String name;

    /**
     * Given at construction and never changed here; it is independent of size(), which counts
     * children.
     */
    private int itemCount;

    private Map<String, C> children;
    private Map<String, P> parents;

    public Leaf(String leafName, String leafLabel, String leafImageUrl, int leafItemCount) {
        name = leafName;
        label = leafLabel;
        imageUrl = leafImageUrl;
        itemCount = leafItemCount;
        children = new HashMap<String, C>();
        parents = new HashMap<String, P>();
    }

    /**
     * Copies the values in the map's iteration order, so a LinkedHashMap gives insertion order and
     * a HashMap an unspecified one.
     */
    public static <C extends Classification> List<C> mapToList(Map<String, C> shittyHashMap) {
        List<C> retList = new ArrayList<C>(shittyHashMap.size());
        for (Map.Entry<String, C> entry : shittyHashMap.entrySet()) {
            retList.add(entry.getValue());
        }
        return retList;
    }

    @Override
    public void addChildren(C newChild) {
        // The parent link is recorded even when the name is already taken, so the rejected
        // instance still points here.
        newChild.addParent(this);
        if (!children.containsKey(newChild.getName())) {
            // an already known child keeps its existing entry
            children.put(newChild.getName(), newChild);
        }
    }

    @Override
    public void addParent(P newParent) {
        // Keyed by name, so a later parent with the same name replaces the earlier one.
        parents.put(newParent.getName(), newParent);
    }

    @Override
    public C getChild(String key) {
        return children.get(key);
    }

    @Override
    public Map<String, C> getChildren() {
        return children;
    }

    @Override
    public List<C> getChildrenList() {
        // The cached list is a copy, so adding a child to the map afterwards does not add it to
        // this list.
        if (childrenList == null) {
            childrenList = mapToList(children);
        }
        return childrenList;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public P getParent(String key) {
        return parents.get(key);
    }

    @Override
    public Map<String, P> getParents() {
        return parents;
    }

    @Override
    public boolean hasChildren() {
        return children.size() > 0;
    }

    @Override
    public void setChildren(Map<String, C> children) {
        // Stores the caller's map itself, with no copy.
        this.children = children;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setLabel(String name) {
        // An empty label is ignored and the old one kept; a null argument throws
        // NullPointerException.
        if (name.equals("")) {
            return;
        }
        this.label = name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int size() {
        return children.size();
    }
}
