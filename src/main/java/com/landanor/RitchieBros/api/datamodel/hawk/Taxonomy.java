/*
 * Builds a four-level tree (Head, then Industry, Category and SubCategory) and, alongside it, a
 * flat map from name to every registered node. setHead must run first, because adding industries,
 * sorting and the industry getters all read head. addChild attaches a node only under a parent
 * that is already registered and only when its name is not yet used at any level. sort orders
 * industries by a fixed list and every lower level by label. sortTaxonamy orders industries by
 * descending item count instead. The counts and the fingerprint walk the tree three levels below
 * head.
 */
package com.landanor.RitchieBros.api.datamodel.hawk;

import android.net.Uri;
import android.os.SystemClock;

import com.landanor.RitchieBros.api.datamodel.Classification;
import com.landanor.RitchieBros.util.ScrollState;
import com.landanor.RitchieBros.util.UriProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines a Taxonomy, containing industries, categories and subcategories. These industries, categories and
 * subcategories are instances of {@link Leaf}
 */
@SuppressWarnings("unchecked")
public class Taxonomy {

    /**
     * Each industry's position in sort() is its index here. Industries not listed are placed after
     * all listed ones.
     */
    public static final String[] INDUSTRY_ORDERING = {
            "3279191388",
            "34289953942",
            "34138309681",
            "3880587688",
            "3739994258",
            "33282255914",
            "3444633984",
            "32967472417",
            "31498680171",
            "32510851186",
            "31413388980",
            "31401062714",
            "31938626355",
            "32372149080",
            "32028278347",
            "32135488880",
            "31501707507",
            "33243706984"
    };

    public static final String ASSET_TYPE = "AssetType";
    public static final String CATEGORY = "Category";
    public static final String INDUSTRY = "Industry";
    public static final String TAG = "Taxonomy";

    /**
     * orders classifications by their label
     */
    public static final Comparator<Classification> comparator = new Comparator<Classification>() {
        @Override
        public int compare(Classification lhs, Classification rhs) {
            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple". A null label
            // throws NullPointerException.
            return lhs.getLabel().compareTo(rhs.getLabel());
        }
    };

    /**
     * Holds every registered node under its name, across all levels; existing keys are never
     * overwritten.
     */
    private final Map<String, Leaf> globalReference = new HashMap<String, Leaf>();

    private Head head;

    /**
     * @param parentName parent's name to add the child to
     * @param newChild the child to be addChild'ed
     * @return true if the operation is successful
     */
    private boolean addChild(String parentName, Leaf newChild) {
        // Example: adding Category "X" under "I" succeeds only if "I" is registered and no node at
        // any level is named "X". Otherwise it returns false and neither the tree nor the map
        // changes.
        Leaf parent = getValueFromMap(parentName);
        Leaf foundNewChild = getValueFromMap(newChild.getName());

        if (parent != null && foundNewChild == null) {
            parent.addChildren(newChild);
            addValueToMap(newChild);
            return true;
        }
        return false;

    }

    /**
     * A duplicate name keeps the first node that was registered.
     */
    private void addValueToMap(Leaf value) {
        if (!globalReference.containsKey(value.getName())) {
            globalReference.put(value.getName(), value);
        }
    }

    /**
     * recursively sorts the children of a classification by their label
     */
    private void sortCategories(Classification classification) {
        if (classification.getChildren().size() == 0) {
            return;
        }
        // This is the cached list held by the node and is sorted in place, so the cache ends up in
        // the same order as the new map.
        List<Classification> unsortedList = classification.getChildrenList();
        Collections.sort(unsortedList, comparator);
        // The LinkedHashMap keeps the sorted order for later getChildren iterations.
        Map<String, Classification> sortedChildren =
                new LinkedHashMap<String, Classification>(classification.size());
        for (Classification child : unsortedList) {
            sortedChildren.put(child.getName(), child);
            sortCategories(child);
        }
        classification.setChildren(sortedChildren);
    }

    private void sortIndustries() {
        // Maps each listed industry name to its index, 0 to 17.
        final Map<String, Integer> lookup = new HashMap<String, Integer>(20);
        for (int j = 0; j < INDUSTRY_ORDERING.length; j++) {
            lookup.put(INDUSTRY_ORDERING[j], j);
        }
        final List<Industry> unsortedList = getIndustriesList();
        for (Industry industry : unsortedList) {
            if (!lookup.containsKey(industry.getName())) {
                // Each unlisted industry gets the next free index, so with 18 listed names the
                // first one gets 18 and the next 19, in the list's current order.
                lookup.put(industry.getName(), lookup.size());
            }
        }
        Collections.sort(unsortedList, new Comparator<Industry>() {
            @Override
            public int compare(Industry leftIndustry, Industry rightIndustry) {
                Integer leftPos = lookup.get(leftIndustry.getName());
                Integer rightPos = lookup.get(rightIndustry.getName());
                // Both positions exist, because every industry was added to lookup above.
                return leftPos - rightPos;
            }
        });

        Map<String, Industry> sortedChildren =
                new LinkedHashMap<String, Industry>(20);
        for (Industry industry : unsortedList) {
            sortedChildren.put(industry.getName(), industry);
        }
        head.setChildren(sortedChildren);
    }

    private void sortTaxonamyIndustries() {
        final List<Industry> unsortedList = getIndustriesList();
        if (unsortedList != null && unsortedList.size() > 0) {
            Collections.sort(unsortedList, new Comparator<Industry>() {
                @Override
                public int compare(Industry leftIndustry, Industry rightIndustry) {
                    // Descending by item count: counts 5 and 12 put the 12 first. Collections.sort
                    // is stable, so equal counts keep their previous order.
                    return rightIndustry.getItemCount() - leftIndustry.getItemCount();
                }
            });

            Map<String, Industry> sortedChildren =
                    new LinkedHashMap<String, Industry>();
            for (Industry industry : unsortedList) {
                sortedChildren.put(industry.getName(), industry);
            }
            // Skipped when there are no industries, which leaves head's map untouched.
            head.setChildren(sortedChildren);
        }
    }

    /**
     * add a child to a parent, directly agnostic of level
     *
     * @param parentName parent's name to add the child to
     * @param newChild the child to be addChild'ed
     * @return true if the operation is successful
     */
    public boolean addCategory(String parentName, Category newChild) {
        return addChild(parentName, newChild);
    }

    /**
     * adds an industry directly under the head
     */
    public boolean addIndustry(Industry newChild) {
        // Needs setHead first; otherwise head is null and this throws.
        return addChild(head.getName(), newChild);
    }

    /**
     * add a child to a parent, directly agnostic of level
     *
     * @param parentName parent's name to add the child to
     * @param newChild the child to be addChild'ed
     * @return true if the operation is successful
     */
    public boolean addSubCategory(String parentName, SubCategory newChild) {
        return addChild(parentName, newChild);
    }

    /**
     * @param id the id of the Classification we want
     * @return true if a Classification with id <code>id</code> is known
     */
    public boolean contains(String id) { return globalReference.containsKey(id); }

    /**
     * Sums the direct children of each industry.
     */
    public int getCategoryCount() {
        int count = 0;
        for (Leaf industry : getIndustries().values()) {
            count += industry.getChildren().size();
        }
        return count;
    }

    public <T extends Classification> T getClassification(String id) {
        // The cast is unchecked, so asking for the wrong type fails only where the caller uses the
        // result, with a ClassCastException.
        return (T) globalReference.get(id);
    }

    public String getFingerprint() {
        StringBuilder builder = new StringBuilder();
        for (Industry industry : getIndustries().values()) {
            builder.append(industry.getName()).append(" ");
            for (Category category : industry.getChildren().values()) {
                builder.append(category.getName()).append(" ");
                for (Leaf subCategory : category.getChildren().values()) {
                    builder.append(subCategory.getName()).append(" ");
                }
            }
        }
        return builder.toString();
    }

    public Head getHead() {
        return head;
    }

    public Map<String, Industry> getIndustries() {
        return head.getChildren();
    }

    public List<Industry> getIndustriesList() {
        return head.getChildrenList();
    }

    public Industry getIndustryByName(String name) {
        if (head.getChildren().containsKey(name)) {
            return head.getChildren().get(name);
        } else {
            // Unknown names give null rather than throwing.
            return null;
        }
    }

    public int getSubCategoryCount() {
        int count = 0;
        for (Industry industry : getIndustries().values()) {
            for (Category category : industry.getChildren().values()) {
                count += category.getChildren().size();
            }
        }
        return count;
    }

    public Leaf getValueFromMap(String mapKey) {
        return globalReference.get(mapKey);
    }

    /**
     * sets the head of the taxonomy and registers it in the global reference
     */
    public void setHead(Head catalog) {
        head = catalog;
        // If a node with this name is already registered, that older entry is kept, and
        // addIndustry then attaches under it.
        addValueToMap(catalog);
    }

    /**
     * @return the number of unique objects found in the Asset Taxonomy
     */
    public int size() {
        // Includes the head as well as every industry, category and subcategory.
        return globalReference.size();
    }

    public void sort() {

        SystemClock.uptimeMillis();

        // Industries are reordered first, then each industry's subtree is sorted by label,
        // category by category and subcategory by subcategory.
        sortIndustries();

        for (Classification industry : getIndustriesList()) {
            sortCategories(industry);
        }
        SystemClock.uptimeMillis();
    }

    public void sortTaxonamy() {

        SystemClock.uptimeMillis();

        // Only the industry order differs from sort(); lower levels are still sorted by label.
        sortTaxonamyIndustries();

        for (Classification industry : getIndustriesList()) {
            sortCategories(industry);
        }
        SystemClock.uptimeMillis();
    }

    /**
     * simple place holder for the entire asset taxonomy.
     */
    public static class Head extends Leaf<Classification, Industry> {

        /**
         * Used as the label of every head made by newInstance.
         */
        public static final String CI_CATALOG = "ci/catalog";

        public static final String TAXONOMY_HEAD_ID = "21";

        private Head(String name, String label) {
            super(name, label, null, 0);
        }

        /**
         * The head always has this fixed label, a null image URL and an item count of 0.
         */
        public static Head newInstance(String name) {
            return new Head(name, CI_CATALOG);
        }
    }

    public static class Industry extends ImageLeaf<Taxonomy.Head, Category> {

        private Industry(String name, String label, String imageURL, int itemCount) {
            super(name, label, imageURL, itemCount);
        }

        public static Industry getInstance(String name, String label, String imageUrl,
                                           int itemCount) {
            return new Industry(name, label, imageUrl, itemCount);
        }
    }

    public static class Category extends ImageLeaf<Classification, SubCategory> {

        private Category(String name, String label, String imageURL, int itemCount) {
            super(name, label, imageURL, itemCount);
        }

        public static Category getInstance(String name, String label, String imageUrl,
                                           int itemCount) {
            return new Category(name, label, imageUrl, itemCount);
        }
    }

    public static class SubCategory extends ImageLeaf<Classification, SubCategory> {

        public static Map<String, SubCategory> cache = new HashMap<String, SubCategory>();

        private SubCategory(String name, String label, String imageURL, int itemCount) {
            super(name, label, imageURL, itemCount);
        }

        public static SubCategory getInstance(String name, String label, String imageUrl,
                                              int itemCount) {
            return new SubCategory(name, label, imageUrl, itemCount);
        }
    }

    public static abstract class ImageLeaf<P extends Classification, C
            extends Classification> extends Leaf<P, C> implements UriProvider {

        public ImageLeaf(String name, String label, String imageURL, int itemCount) {
            super(name, label, imageURL, itemCount);
        }

        @Override
        public Uri provide(ScrollState state) {
            // The scroll state is not used. The result is null when there is no image URL or when
            // parsing throws.
            if (getImageUrl()!=null) {
                try {
                    return Uri.parse(getImageUrl());
                } catch (Exception e) {
                    return null;
                }
            }

            return null;
        }
    }
}
