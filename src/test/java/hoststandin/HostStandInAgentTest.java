/*
 * Builds tiny classes that only declare native methods, passes their bytes through
 * HostStandInAgent.rewrite, defines the result and calls the methods. The licence check must
 * answer false, the EnvUtils constructor must give a nonzero handle, and the root lookup must give
 * the path from hoststandin.root.
 */
package hoststandin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

/** The agent's rewrite binds native methods to the host stand-in, which refuses the licence check. */
class HostStandInAgentTest {

  @Test
  void nativeMethodsAnswerThroughTheStandIn() throws Exception {
    System.setProperty("hoststandin.root", "/tmp/hoststandin-test-root");
    Class<?> driveri = defineRewritten("ui/frmwork/driveri", "checkLicense", "()Z");
    Class<?> utils = defineRewritten("ui/data/common/utils",
        "new_EnvUtils", "()J", "EnvUtils_getRDIAppRoot", "(JLjava/lang/String;)Ljava/lang/String;");

    assertFalse((Boolean) driveri.getMethod("checkLicense").invoke(null));
    long envUtils = (Long) utils.getMethod("new_EnvUtils").invoke(null);
    assertNotEquals(0L, envUtils);
    // File.getPath applies the platform's separator, so the expectation matches on any OS.
    assertEquals(new File("/tmp/hoststandin-test-root").getPath(),
        utils.getMethod("EnvUtils_getRDIAppRoot", long.class, String.class).invoke(null, envUtils, "doc"));
  }

  /** A class with the given native methods (name, descriptor pairs), rewritten and defined anew. */
  private static Class<?> defineRewritten(String name, String... methods) {
    // Flags 0 ask ASM to compute neither frames nor stack sizes; native methods have no code, so
    // none are needed.
    ClassWriter cw = new ClassWriter(0);
    cw.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
    for (int i = 0; i < methods.length; i += 2) {
      int access = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_NATIVE;
      cw.visitMethod(access, methods[i], methods[i + 1], null, null).visitEnd();
    }
    cw.visitEnd();
    byte[] bytes = HostStandInAgent.rewrite(cw.toByteArray());
    // A fresh child loader per call defines the class under its own name. The anonymous subclass
    // exposes the protected defineClass as define, which is callable because the creation
    // expression has the anonymous type.
    return new ClassLoader(HostStandInAgentTest.class.getClassLoader()) {
      Class<?> define() {
        return defineClass(name.replace('/', '.'), bytes, 0, bytes.length);
      }
    }.define();
  }
}
