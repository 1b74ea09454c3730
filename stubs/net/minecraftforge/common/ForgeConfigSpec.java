// Stand-in for Forge 47's ForgeConfigSpec: each boolean value starts at its default; set changes it.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class BooleanValue {
        private volatile boolean value;

        BooleanValue(boolean defaultValue) { value = defaultValue; }

        public Boolean get() { return value; }

        public void set(Boolean value) { this.value = value; }
    }
}
