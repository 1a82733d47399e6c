package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILScriptOutputCtx;

/**
 * The primitives that read and change the interaction under evaluation
 * (ILInteractionEvalCtx): its URL, sides, provider and consumer, and its group (L2), service
 * (L3) and operation (L4) levels. The getters are constants written under their own names; the
 * setters take the new value as argument and give null. Types are read as 0 to 65535 and set from
 * a number, null setting 0.
 */
public abstract class ILInteractionPrimitive extends ILCorePrimitive {

    /**
     * The arguments are a setter's value expressions in order. Getters pass none.
     */
    protected ILInteractionPrimitive(ILPrimitive... theArgs) {
        super(theArgs);
    }

    protected static ILInteractionEvalCtx interaction(ILEvalCtx theCtx) {
        // These primitives may run only in an ILInteractionEvalCtx. Any other context fails with a
        // ClassCastException.
        return (ILInteractionEvalCtx) theCtx;
    }

    protected static Integer unsigned(short theValue) {
        // Types are shorts, and masking shows them unsigned: (short) -1 gives 65535 and (short)
        // 0x8000 gives 32768.
        return Integer.valueOf(theValue & 0xFFFF);
    }

    protected short shortArg(int theIndex, ILEvalCtx theCtx) throws Exception {
        Object aValue = arg(theIndex, theCtx);
        // Null sets 0, and a Number keeps only its low 16 bits: 65535 gives (short) -1 and 70000
        // gives 4464. A non-Number argument fails with a ClassCastException.
        return aValue == null ? 0 : ((Number) aValue).shortValue();
    }

    /** A field of the interaction, read under the getter's name. */
    public abstract static class Get extends ILInteractionPrimitive {
        private final String itsName;

        /**
         * No value arguments: a getter evaluates nothing before reading the interaction.
         */
        protected Get(String theName) {
            itsName = theName;
        }

        protected String name() {
            return itsName;
        }

        public Object eval(ILEvalCtx theCtx) throws Exception {
            return get(interaction(theCtx));
        }

        protected abstract Object get(ILInteractionEvalCtx c) throws Exception;

        public void writeAsScript(ILScriptOutputCtx theCtx) {
            // Written as the bare name with no arguments, e.g. GetUrlPath.
            theCtx.write(itsName);
        }
    }

    /** The path of the interaction's URL. */
    public static final ILPrimitive GetUrlPath = new Get("GetUrlPath") {
        protected Object get(ILInteractionEvalCtx c) { return c.fetchUrlPath(); }
    };

    /** The URL of the interaction before the filters changed its path. */
    public static final ILPrimitive GetUrl = new Get("GetUrl") {
        protected Object get(ILInteractionEvalCtx c) { return c.getUrl(); }
    };

    /** True on a client interaction. */
    public static final ILPrimitive IsClient = new Get("IsClient") {
        protected Object get(ILInteractionEvalCtx c) { return Boolean.valueOf(c.isClientInteraction()); }
    };

    /** True on a server interaction. */
    public static final ILPrimitive IsServer = new Get("IsServer") {
        // The negation of IsClient, so every interaction is exactly one of the two.
        protected Object get(ILInteractionEvalCtx c) { return Boolean.valueOf(!c.isClientInteraction()); }
    };

    /** The real name of the provider. */
    public static final ILPrimitive GetProviderRealname = new Get("GetProviderRealname") {
        protected Object get(ILInteractionEvalCtx c) { return c.fetchProviderRealName(); }
    };

    /** The type of the provider, 0 to 65535. */
    public static final ILPrimitive GetProviderType = new Get("GetProviderType") {
        // Masked by unsigned(), so a stored negative short reads back as 32768 to 65535.
        protected Object get(ILInteractionEvalCtx c) { return unsigned(c.fetchProviderType()); }
    };

    /** The type of the consumer, 0 to 65535. */
    public static final ILPrimitive GetConsumerType = new Get("GetConsumerType") {
        protected Object get(ILInteractionEvalCtx c) { return unsigned(c.fetchConsumerType()); }
    };

    /** The address of the consumer. */
    public static final ILPrimitive GetConsumerAddress = new Get("GetConsumerAddress") {
        // Resolved by side: this node's address on a client interaction and the peer's on a server
        // one.
        protected Object get(ILInteractionEvalCtx c) { return c.fetchConsumerAddr(); }
    };

    /** The provider filter that matched the interaction. */
    public static final ILPrimitive GetProviderFilterID = new Get("GetProviderFilterID") {
        // Set by the provider filters, so it is read on the consumer filters' pass that follows
        // them.
        protected Object get(ILInteractionEvalCtx c) { return c.getProviderFilterID(); }
    };

    /** The ID of the group (L2). */
    public static final ILPrimitive GetL2ID = new Get("GetL2ID") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL2ID(); }
    };

    /** The name of the group (L2). */
    public static final ILPrimitive GetL2Name = new Get("GetL2Name") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL2Name(); }
    };

    /** The type of the group (L2). */
    public static final ILPrimitive GetL2Type = new Get("GetL2Type") {
        protected Object get(ILInteractionEvalCtx c) { return unsigned(c.getL2Type()); }
    };

    /** The ID of the service (L3). */
    public static final ILPrimitive GetL3ID = new Get("GetL3ID") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL3ID(); }
    };

    /** The name of the service (L3). */
    public static final ILPrimitive GetL3Name = new Get("GetL3Name") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL3Name(); }
    };

    /** The type of the service (L3). */
    public static final ILPrimitive GetL3Type = new Get("GetL3Type") {
        protected Object get(ILInteractionEvalCtx c) { return unsigned(c.getL3Type()); }
    };

    /** The ID of the operation (L4). */
    public static final ILPrimitive GetL4ID = new Get("GetL4ID") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL4ID(); }
    };

    /** The name of the operation (L4). */
    public static final ILPrimitive GetL4Name = new Get("GetL4Name") {
        protected Object get(ILInteractionEvalCtx c) { return c.getL4Name(); }
    };

    /** The type of the operation (L4). */
    public static final ILPrimitive GetL4Type = new Get("GetL4Type") {
        protected Object get(ILInteractionEvalCtx c) { return unsigned(c.getL4Type()); }
    };

    /** Sets the path of the interaction's URL. */
    public static class SetUrlPath extends ILInteractionPrimitive {
        public SetUrlPath(ILPrimitive theValue) {
            super(theValue);
        }

        /**
         * Gives null. If a filter's condition gives this value, applyFilters counts the filter as
         * not matched.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setUrlPath(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the address of the consumer. */
    public static class SetConsumerAddress extends ILInteractionPrimitive {
        public SetConsumerAddress(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            // Writes this node's address on a client interaction and the peer's on a server one,
            // the same side fetchConsumerAddr reads.
            c.updateConsumerAddr(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the type of the consumer. */
    public static class SetConsumerType extends ILInteractionPrimitive {
        public SetConsumerType(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            // Through shortArg: null sets 0, and a larger number keeps its low 16 bits.
            c.updateConsumerType(shortArg(0, ctx));
            return null;
        }
    }

    /** Sets whether the interaction is internal (its event is discarded). */
    public static class SetInternal extends ILInteractionPrimitive {
        public SetInternal(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setInternal(isTrue(0, ctx));
            return null;
        }
    }

    /** Sets the ID of the service (L3). */
    public static class SetL3ID extends ILInteractionPrimitive {
        public SetL3ID(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setL3ID(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the name of the service (L3). */
    public static class SetL3Name extends ILInteractionPrimitive {
        public SetL3Name(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setL3Name(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the type of the service (L3). */
    public static class SetL3Type extends ILInteractionPrimitive {
        public SetL3Type(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            // Through shortArg: null sets 0, and 70000 is stored as 4464.
            c.setL3Type(shortArg(0, ctx));
            return null;
        }
    }

    /** Sets the ID of the operation (L4). */
    public static class SetL4ID extends ILInteractionPrimitive {
        public SetL4ID(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setL4ID(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the name of the operation (L4). */
    public static class SetL4Name extends ILInteractionPrimitive {
        public SetL4Name(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            c.setL4Name(strArg(0, ctx));
            return null;
        }
    }

    /** Sets the type of the operation (L4). */
    public static class SetL4Type extends ILInteractionPrimitive {
        public SetL4Type(ILPrimitive theValue) {
            super(theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            ILInteractionEvalCtx c = interaction(ctx);
            // Through shortArg: null sets 0, and 65535 is stored as (short) -1, which GetL4Type
            // reads back as 65535.
            c.setL4Type(shortArg(0, ctx));
            return null;
        }
    }

    /** Sets a message field of the interaction: the name, then the value. */
    public static class SetMsgField extends ILInteractionPrimitive {
        public SetMsgField(ILPrimitive theName, ILPrimitive theValue) {
            super(theName, theValue);
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            // The name (argument 0) is evaluated before the value (argument 1). A field set this
            // way is never marked internal (false).
            interaction(ctx).setMsgField(strArg(0, ctx), strArg(1, ctx), false);
            return null;
        }
    }
}
