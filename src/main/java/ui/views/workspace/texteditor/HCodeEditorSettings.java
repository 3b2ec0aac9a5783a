/*
 * Extends the editor settings contract with options for code completion, syntax checking, the
 * language server and its cache, and a language delegate, each with a property name constant.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditorSettings;

import ui.editor.LanguageDelegate;

public interface HCodeEditorSettings extends CodeEditorSettings
{
   /**
    * Property names for the settings below, one per option.
    */
   public static final String PROPERTY_ON_TYPE_COMPLETION = "onTypeCompletion";
   public static final String PROPERTY_ON_DEMAND_COMPLETION = "onDemandCompletion";
   public static final String PROPERTY_SYNTAX_CHECKING_ENABLED = "syntaxCheckingEnabled";
   public static final String PROPERTY_LSP_ENABLED = "lspEnabled";
   public static final String PROPERTY_LSP_CACHE_SIZE_CHECK_ENABLED = "lspCacheSizeCheckEnabled";
   public static final String PROPERTY_LSP_CACHE = "lspCache";
   public static final String PROPERTY_LANGUAGE_DELEGATE = "languageDelegate";


   public boolean isOnTypeCompletion();
   public boolean isOnTypeCompletionSet();
   public void setOnTypeCompletion(boolean codeCompletion);

   public boolean isOnDemandCompletion();
   public boolean isOnDemandCompletionSet();
   public void setOnDemandCompletion(boolean codeCompletion);

   /**
    * Syntax checking, language server, cache and delegate options are only read here; no setters
    * are declared for them.
    */
   public boolean isSyntaxCheckingEnabled();
   
   public boolean isLspEnabled();
   public boolean isCodeEditorLSPCacheSizeCheckEnabled();
   public String getLspCacheDirectory();
   public LanguageDelegate getLanguageDelegate();
}
