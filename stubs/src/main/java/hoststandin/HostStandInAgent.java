/*
 * Stand-in for the native CAD core (the host), which this tree does not hold. This Java agent binds
 * every `native` method of the ui.* classes to HostStandIn, and lets the System.loadLibrary /
 * System.load calls for the host's libraries pass (HostStandIn records them). It only rewrites
 * classes as they load (no redefinition), with ASM.
 */
package hoststandin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Premain-Class of the project jar: {@code java -javaagent:<jar> -cp <jar>:<deps> ui.PlanAhead}.
 */
public final class HostStandInAgent implements ClassFileTransformer {

  private static final String STAND_IN = "hoststandin/HostStandIn";
  private static final String INVOKE_DESC =
      "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;";

  public static void premain(String agentArgs, Instrumentation inst) {
    inst.addTransformer(new HostStandInAgent(), false);
  }

  @Override
  public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                          ProtectionDomain protectionDomain, byte[] classfileBuffer) {
    // Only ui/ classes are rewritten, and only as they first load; a redefinition passes through
    // unchanged.
    if (className == null || classBeingRedefined != null || !className.startsWith("ui/")) {
      return null;
    }
    try {
      return rewrite(classfileBuffer);
    } catch (RuntimeException e) {
      System.err.println("hoststandin: cannot rewrite " + className + ": " + e);
      return null;
    }
  }

  /**
   * Turns each native method of the class into a call to HostStandIn.invoke, and calls to
   * System.loadLibrary/load into HostStandIn.loadLibrary/load.
   *
   * @return the new class bytes, or null when the class has neither
   */
  public static byte[] rewrite(byte[] classBytes) {
    ClassReader reader = new ClassReader(classBytes);
    ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
    Rewriter rewriter = new Rewriter(writer);
    reader.accept(rewriter, 0);
    return rewriter.m_changed ? writer.toByteArray() : null;
  }

  private static final class Rewriter extends ClassVisitor {
    private String  m_owner;
    private boolean m_changed;

    Rewriter(ClassVisitor next) {
      super(Opcodes.ASM9, next);
    }

    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
      m_owner = name;
      super.visit(version, access, name, signature, superName, interfaces);
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
      if ((access & Opcodes.ACC_NATIVE) != 0) {
        m_changed = true;
        // Clearing ACC_NATIVE and giving the method a body means the JVM never seeks a native
        // binding, so, unlike a real native method, a missing host library raises no
        // UnsatisfiedLinkError on the call.
        MethodVisitor mv = super.visitMethod(access & ~Opcodes.ACC_NATIVE, name, desc, signature, exceptions);
        boolean isStatic = (access & Opcodes.ACC_STATIC) != 0;
        // The body goes in at visitEnd, after any annotations of the method.
        return new MethodVisitor(Opcodes.ASM9, mv) {
          @Override
          public void visitEnd() {
            emitStandInBody(mv, m_owner, name, desc, isStatic);
            super.visitEnd();
          }
        };
      }
      return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, signature, exceptions)) {
        @Override
        public void visitMethodInsn(int opcode, String owner, String mName, String mDesc, boolean isInterface) {
          if (opcode == Opcodes.INVOKESTATIC && "java/lang/System".equals(owner)
              && ("loadLibrary".equals(mName) || "load".equals(mName)) && "(Ljava/lang/String;)V".equals(mDesc)) {
            m_changed = true;
            owner = STAND_IN;
          }
          super.visitMethodInsn(opcode, owner, mName, mDesc, isInterface);
        }
      };
    }
  }

  /** return (R) HostStandIn.invoke(owner, name, desc, new Object[] { args... }), unboxed per R. */
  private static void emitStandInBody(MethodVisitor mv, String owner, String name, String desc, boolean isStatic) {
    mv.visitCode();
    mv.visitLdcInsn(owner);
    mv.visitLdcInsn(name);
    mv.visitLdcInsn(desc);
    Type[] args = Type.getArgumentTypes(desc);
    mv.visitLdcInsn(args.length);
    mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
    int slot = isStatic ? 0 : 1;
    for (int i = 0; i < args.length; i++) {
      mv.visitInsn(Opcodes.DUP);
      mv.visitLdcInsn(i);
      mv.visitVarInsn(args[i].getOpcode(Opcodes.ILOAD), slot);
      String box = boxClass(args[i]);
      if (box != null) {
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, box, "valueOf", "(" + args[i].getDescriptor() + ")L" + box + ";", false);
      }
      mv.visitInsn(Opcodes.AASTORE);
      slot += args[i].getSize();
    }
    mv.visitMethodInsn(Opcodes.INVOKESTATIC, STAND_IN, "invoke", INVOKE_DESC, false);
    Type ret = Type.getReturnType(desc);
    switch (ret.getSort()) {
      case Type.VOID:
        mv.visitInsn(Opcodes.POP);
        break;
      case Type.OBJECT:
      case Type.ARRAY:
        mv.visitTypeInsn(Opcodes.CHECKCAST, ret.getInternalName());
        break;
      default: // primitive: HostStandIn.asZ/asI/asJ... (null gives 0/false)
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, STAND_IN, "as" + ret.getDescriptor(),
                           "(Ljava/lang/Object;)" + ret.getDescriptor(), false);
    }
    mv.visitInsn(ret.getOpcode(Opcodes.IRETURN));
    mv.visitMaxs(0, 0);
  }

  private static String boxClass(Type t) {
    switch (t.getSort()) {
      case Type.BOOLEAN: return "java/lang/Boolean";
      case Type.CHAR:    return "java/lang/Character";
      case Type.BYTE:    return "java/lang/Byte";
      case Type.SHORT:   return "java/lang/Short";
      case Type.INT:     return "java/lang/Integer";
      case Type.FLOAT:   return "java/lang/Float";
      case Type.LONG:    return "java/lang/Long";
      case Type.DOUBLE:  return "java/lang/Double";
      default:           return null;
    }
  }
}
