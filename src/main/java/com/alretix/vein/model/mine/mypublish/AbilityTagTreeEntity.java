package com.alretix.vein.model.mine.mypublish;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the ability tag tree: {id, name, children}. In the list of tags a user is interested
 * in, id is the tag id and abilityTagName its name.
 */
public class AbilityTagTreeEntity implements Serializable {

    private String id;
    private String name;
    private String abilityTagName;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbilityTagName() {
        return abilityTagName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * A leaf tag: {id, name}.
     */
    public static class ChildrenBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }
    }
}
